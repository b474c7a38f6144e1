/*
 * Creates ExoPlayers whose media loads through the shared cached data source factory, so streamed
 * bytes land in the disk cache and can be read back from it.
 */
package io.adn.sdk.internal.data.repository.streaming

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

@OptIn(UnstableApi::class)
internal class PlayerFactory(
    private val context: Context,
    private val cacheDataSourceFactory: PlayerCacheDataSourceFactory,
) {
    /**
     * Each call builds a separate player with the URL as its only media item. prepare() starts
     * loading right away, before any view shows the player.
     */
    fun create(url: String): ExoPlayer =
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(url))
                prepare()
            }
}
