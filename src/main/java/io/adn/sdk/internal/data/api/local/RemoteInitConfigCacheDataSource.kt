/*
 * Declares a class that keeps a SharedPreferencesDataSource privately and has no members.
 */
package io.adn.sdk.internal.data.api.local

internal class RemoteInitConfigCacheDataSource(
    private val sharedPreferencesDataSource: SharedPreferencesDataSource,
)
