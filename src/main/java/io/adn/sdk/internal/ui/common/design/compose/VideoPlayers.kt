/*
 * Shows video through Media3 in Compose: VideoPlayer builds an ExoPlayer for a local file,
 * StreamingVideoPlayer asks a block for a ready view, and both pass the view to PlayerHost.
 * PlayerHost sets the volume, plays or pauses, and releases the player when it leaves composition
 * or is replaced.
 */
package io.adn.sdk.internal.ui.common.design.compose

import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.data.repository.streaming.reportTo
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState
import java.io.File

/** Plays a cached video file while [playAd], from [lastPosition]. */
@OptIn(UnstableApi::class)
@Composable
internal fun VideoPlayer(
    videoPath: String,
    playAd: Boolean,
    lastPosition: Long,
    isMuted: Boolean,
    modifier: Modifier = Modifier,
    showControls: Boolean = false,
    preserveIntrinsicSize: Boolean = false,
    onPlayerCreated: () -> Unit = {},
    onPlaybackStateChange: (VideoState) -> Unit = {},
    onPlayerError: (String) -> Unit = {},
    onPlayerProgress: (PlaybackProgress) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on videoPath only, so later changes to showControls, the resize preference or the
    // callbacks do not reach an existing view.
    val view = remember(videoPath) {
        PlayerView(context).apply {
            useController = showControls
            // FIT keeps the whole frame visible with bars; ZOOM fills the view and crops.
            resizeMode = if (preserveIntrinsicSize) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT
            } else {
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
            player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(Uri.fromFile(File(videoPath))))
                prepare()
                reportTo(onPlayerCreated, onPlaybackStateChange, {}, onPlayerProgress, onPlayerError)
            }
        }
    }
    PlayerHost(view, play = playAd, startPosition = lastPosition, isMuted = isMuted, modifier = modifier)
}

@Composable
internal fun StreamingVideoPlayer(
    createPlayerBlock: () -> PlayerView,
    uuid: String,
    autoPlay: Boolean,
    seekTo: Long,
    isMuted: Boolean,
    modifier: Modifier = Modifier,
) {
    // The block runs again only for a new uuid; a new block with the same uuid keeps the old view.
    val view = remember(uuid) { createPlayerBlock() }
    PlayerHost(view, play = autoPlay, startPosition = seekTo, isMuted = isMuted, modifier = modifier)
}

/** Plays or pauses the view's player, sets its volume, and releases it when it leaves. */
@Composable
private fun PlayerHost(view: PlayerView, play: Boolean, startPosition: Long, isMuted: Boolean, modifier: Modifier) {
    val player = view.player ?: return
    // key(view) gives each view a fresh AndroidView node, since a node's factory runs once and
    // would otherwise keep showing the first view.
    key(view) { AndroidView(factory = { view }, modifier = modifier) }
    SideEffect { player.volume = if (isMuted) 0f else 1f }
    // Keyed on player and play, so a new startPosition alone does nothing. Each switch to play
    // seeks when the position is positive: paused at 8000 ms with startPosition 5000, resuming
    // restarts at 5000.
    LaunchedEffect(player, play) {
        if (play) {
            if (startPosition > 0) player.seekTo(startPosition)
            player.play()
        } else {
            player.pause()
        }
    }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
}
