/*
 * Exposes the application Context, the kotlinx Json instance and the SharedPreferencesDataSource,
 * the shared base objects of the graph.
 */
package io.adn.sdk.internal.di.modules

import android.content.Context
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import kotlinx.serialization.json.Json

interface ProviderModule {
    val appContext: Context
    val json: Json
    val sharedPreferencesDataSource: SharedPreferencesDataSource
}
