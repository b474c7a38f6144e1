/*
 * Declares StreamingVideoLoader, which keeps the cached data source factory and a
 * FirstChunkSizeCalculator privately and has no members.
 */
package io.adn.sdk.internal.data.repository.streaming

import io.adn.sdk.internal.domain.repository.FirstChunkSizeCalculator

internal class StreamingVideoLoader(
    private val factory: PlayerCacheDataSourceFactory,
    private val firstChunkSizeCalculator: FirstChunkSizeCalculator,
)
