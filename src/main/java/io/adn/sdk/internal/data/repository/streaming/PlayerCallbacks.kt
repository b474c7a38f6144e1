/*
 * Bridges a Media3 Player's listener events to plain callbacks, and adds a main-thread polling
 * loop for progress.
 */
package io.adn.sdk.internal.data.repository.streaming

import android.os.Handler
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState

/**
 * Gap between progress reports while playing: 250 ms gives four reports per second.
 */
private const val PROGRESS_INTERVAL_MILLIS = 250L

/**
 * Reports this player's first frame, state ([VideoState]), buffered position, errors, and its
 * progress, polled while it plays and once more at the end. Callbacks run on the main thread.
 */
internal fun Player.reportTo(
    onRendered: () -> Unit,
    onStateChanged: (VideoState) -> Unit,
    onBufferingUpdate: (Long) -> Unit,
    onProgress: (PlaybackProgress) -> Unit,
    onError: (String) -> Unit,
) {
    // A single Handler on the main looper schedules every polling run.
    val handler = Handler(Looper.getMainLooper())
    val reportProgress = object : Runnable {
        override fun run() {
            onProgress(PlaybackProgress(currentPosition, duration))
            // Reposts itself only while playing, so the loop stops on its own when playback
            // pauses, buffers or ends.
            if (isPlaying) handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS)
        }
    }
    addListener(object : Player.Listener {
        override fun onRenderedFirstFrame() = onRendered()

        override fun onEvents(player: Player, events: Player.Events) {
            // Only playback-state and isPlaying changes matter here; other events leave the state
            // and the polling untouched.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
                onStateChanged(
                    when {
                        // isPlaying is checked first, so a playing READY player reports Playing,
                        // while READY but not playing falls through to Paused.
                        isPlaying -> VideoState.Playing
                        playbackState == Player.STATE_BUFFERING -> VideoState.Buffering
                        playbackState == Player.STATE_ENDED -> VideoState.Ended
                        playbackState == Player.STATE_IDLE -> VideoState.Idle
                        else -> VideoState.Paused
                    }
                )
                // Dropping any pending run keeps just one polling chain alive, whatever order the
                // events arrive in.
                handler.removeCallbacks(reportProgress)
                // Restarts polling while playing. At the end it sends one last report with the
                // final position, which lets quartile tracking reach complete.
                if (isPlaying || playbackState == Player.STATE_ENDED) reportProgress.run()
            }
            // The buffered position is reported only on playback state changes, not continuously
            // during playback.
            if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) onBufferingUpdate(bufferedPosition)
        }

        // Falls back to the error code name when the exception has no message.
        override fun onPlayerError(error: PlaybackException) = onError(error.message ?: error.errorCodeName)
    })
}
