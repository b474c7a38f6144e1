/*
 * Supplies Media3 data sources that read through the shared disk cache and fetch anything missing
 * over HTTP.
 */
package io.adn.sdk.internal.data.repository.streaming

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource

@OptIn(UnstableApi::class)
internal class PlayerCacheDataSourceFactory(private val provider: PlayerCacheProvider) : DataSource.Factory {
    /**
     * Lazy, so the cache is not opened until the first data source is requested. After that, every
     * source comes from this one CacheDataSource.Factory.
     */
    private val factory by lazy {
        CacheDataSource.Factory()
            .setCache(provider.cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
    }

    override fun createDataSource(): DataSource = factory.createDataSource()
}
