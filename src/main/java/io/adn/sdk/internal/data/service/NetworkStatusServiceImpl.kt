/*
 * Declares the NetworkStatusService implementation, which keeps a Context privately and adds no
 * members.
 */
package io.adn.sdk.internal.data.service

import android.content.Context

internal class NetworkStatusServiceImpl(
    private val context: Context,
) : NetworkStatusService
