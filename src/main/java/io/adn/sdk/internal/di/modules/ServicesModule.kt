/*
 * Declares the network-status and audio services as read-only properties a module provides.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.service.AudioService
import io.adn.sdk.internal.data.service.NetworkStatusService

internal interface ServicesModule {
    val networkStatusService: NetworkStatusService
    val audioService: AudioService
}
