/*
 * Exposes the cached data source factory and the factory for streaming video views.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.repository.streaming.PlayerCacheDataSourceFactory
import io.adn.sdk.internal.domain.repository.StreamingVideoPlayerFactory

internal interface MediaModule {
    val playerCacheDataSourceFactory: PlayerCacheDataSourceFactory
    val streamingVideoPlayerFactory: StreamingVideoPlayerFactory
}
