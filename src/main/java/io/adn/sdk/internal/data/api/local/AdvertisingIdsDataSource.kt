/*
 * Declares a class that keeps an application Context privately and has no members.
 */
package io.adn.sdk.internal.data.api.local

import android.content.Context

internal class AdvertisingIdsDataSource(
    private val appContext: Context,
)
