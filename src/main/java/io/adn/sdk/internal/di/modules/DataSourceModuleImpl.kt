/*
 * Creates local and remote data sources lazily, each once per module instance. At first read it
 * pulls the application context, the shared-preferences wrapper or the HTTP client from
 * SdkInjector.sdkModule.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.api.local.AdvertisingIdsDataSource
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.PrivacyDataSource
import io.adn.sdk.internal.data.api.local.RemoteInitConfigCacheDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.di.SdkInjector

internal class DataSourceModuleImpl : DataSourceModule {
    /**
     * No explicit type is given, so the property's type is inferred from the constructor call.
     */
    override val advertisingIdsDataSource by lazy {
        val sdkModule = SdkInjector.sdkModule
        AdvertisingIdsDataSource(appContext = sdkModule.appContext)
    }

    override val systemInfoDataSource: SystemInfoDataSource by lazy {
        val sdkModule = SdkInjector.sdkModule

        SystemInfoDataSource(appContext = sdkModule.appContext)
    }

    override val appInfoDataSource: AppInfoDataSource by lazy {
        val sdkModule = SdkInjector.sdkModule
        AppInfoDataSource(appContext = sdkModule.appContext)

    }

    /**
     * This cache and privacyDataSource both wrap the same shared-preferences source obtained from
     * sdkModule.
     */
    override val remoteInitConfigCacheDataSource by lazy {
        RemoteInitConfigCacheDataSource(sharedPreferencesDataSource = SdkInjector.sdkModule.sharedPreferencesDataSource)
    }

    override val privacyDataSource by lazy {
        val sdkModule = SdkInjector.sdkModule
        PrivacyDataSource(sharedPreferencesDataSource = sdkModule.sharedPreferencesDataSource)
    }

    override val remoteDataSource: RemoteDataSource by lazy {
        val sdkModule = SdkInjector.sdkModule
        // The HTTP client is supplied by sdkModule rather than created here.
        RemoteDataSource(client = sdkModule.httpClient)
    }
}
