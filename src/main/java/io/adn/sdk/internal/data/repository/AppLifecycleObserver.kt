/*
 * Declares a public class that keeps an SdkSessionRepository privately and has no members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.SdkSessionRepository

class AppLifecycleObserver(
    private val sdkSessionRepository: SdkSessionRepository,
)
