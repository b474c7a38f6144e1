/*
 * Exposes the local data sources for advertising IDs, system and app info, the cached init config
 * and privacy, plus the remote data source.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.api.local.AdvertisingIdsDataSource
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.PrivacyDataSource
import io.adn.sdk.internal.data.api.local.RemoteInitConfigCacheDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import io.adn.sdk.internal.data.api.remote.RemoteDataSource

internal interface DataSourceModule {
    val advertisingIdsDataSource: AdvertisingIdsDataSource
    val systemInfoDataSource: SystemInfoDataSource
    val appInfoDataSource: AppInfoDataSource
    val remoteInitConfigCacheDataSource: RemoteInitConfigCacheDataSource
    val privacyDataSource: PrivacyDataSource
    /**
     * This single RemoteDataSource is what the loaders and repositories take for HTTP calls. Its
     * calls answer a Boolean and throw only on cancellation.
     */
    val remoteDataSource: RemoteDataSource
}
