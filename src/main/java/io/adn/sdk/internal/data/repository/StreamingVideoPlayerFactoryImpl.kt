/*
 * Builds a ready-to-show video view for one stream URL. Each call creates a fresh controller-less
 * PlayerView and attaches a new, prepared ExoPlayer. The player's events are wired to the given
 * callbacks.
 */
package io.adn.sdk.internal.data.repository

import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.data.repository.streaming.PlayerFactory
import io.adn.sdk.internal.data.repository.streaming.PlayerViewFactory
import io.adn.sdk.internal.data.repository.streaming.reportTo
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState
import io.adn.sdk.internal.domain.repository.StreamingVideoPlayerFactory

internal class StreamingVideoPlayerFactoryImpl(
    private val playerFactory: PlayerFactory,
    private val playerViewFactory: PlayerViewFactory,
) : StreamingVideoPlayerFactory {

    override fun create(
        url: String,
        onRendered: () -> Unit,
        onStateChanged: (VideoState) -> Unit,
        onBufferingUpdate: (Long) -> Unit,
        onProgress: (PlaybackProgress) -> Unit,
        onError: (String) -> Unit,
    ): PlayerView = playerViewFactory.create().apply {
        // The callbacks are attached before the player is set on the view. A new player is made
        // per call and this factory keeps no reference to it, so whoever holds the returned view
        // is the one who can release the player.
        player = playerFactory.create(url).apply {
            reportTo(onRendered, onStateChanged, onBufferingUpdate, onProgress, onError)
        }
    }
}
