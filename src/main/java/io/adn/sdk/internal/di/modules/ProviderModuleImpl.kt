/*
 * Holds the app context and builds one shared Json configuration and one preferences data source
 * from it, each created on first access and then reused.
 */
package io.adn.sdk.internal.di.modules

import android.content.Context
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import kotlinx.serialization.json.Json

class ProviderModuleImpl(override val appContext: Context) : ProviderModule {
    override val json: Json by lazy {
        Json {
            // Null properties are left out when encoding, while encodeDefaults still writes values
            // that equal their defaults.
            explicitNulls = false
            encodeDefaults = true
            isLenient = true
            ignoreUnknownKeys = true
            allowSpecialFloatingPointValues = true
            allowStructuredMapKeys = true
            prettyPrint = false
            useArrayPolymorphism = false
        }
    }

    override val sharedPreferencesDataSource: SharedPreferencesDataSource by lazy {
        SharedPreferencesDataSource(appContext)
    }
}
