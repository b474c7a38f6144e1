/*
 * Builds a PlayerView for a streamed URL and wires its render, state, buffering, progress and
 * error callbacks; StreamingVideoPlayer hosts the returned view and releases its player when done.
 */
package io.adn.sdk.internal.domain.repository

import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState

internal interface StreamingVideoPlayerFactory {
    /** A view playing [url] (its `player`), reporting through the callbacks on the main thread. */
    fun create(
        url: String,
        onRendered: () -> Unit,
        onStateChanged: (VideoState) -> Unit,
        onBufferingUpdate: (Long) -> Unit,
        onProgress: (PlaybackProgress) -> Unit,
        onError: (String) -> Unit,
    ): PlayerView
}
