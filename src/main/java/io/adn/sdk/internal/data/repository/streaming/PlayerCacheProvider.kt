/*
 * Opens the shared SimpleCache for streamed video and evicts the least recently used data once the
 * cache exceeds the size limit.
 */
package io.adn.sdk.internal.data.repository.streaming

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/** The one disk cache of streamed videos, in [dir], kept under [maxBytes]; opened on first use. */
@OptIn(UnstableApi::class)
internal class PlayerCacheProvider(
    private val context: Context,
    private val dir: File,
    private val maxBytes: Long,
) {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still open only one
     * SimpleCache. Media3 allows one SimpleCache per directory at a time, so nothing else may open
     * a cache in dir.
     */
    val cache: SimpleCache by lazy {
        SimpleCache(dir, LeastRecentlyUsedCacheEvictor(maxBytes), StandaloneDatabaseProvider(context))
    }
}
