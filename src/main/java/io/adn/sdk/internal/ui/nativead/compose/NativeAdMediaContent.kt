/*
 * Renders the media area of a native ad in Compose. It picks video or image rendering from the
 * runtime type of the media view model. Both paths collect the model's uiState, fill the parent
 * with a clickable Box that forwards taps to onClicked, and overlay an AdTrackingView that reports
 * attach and detach to the model. The video path prefers a cached file over a streaming URL. It
 * keeps a local playing flag, updated by player callbacks and the play button, which drives the
 * mute and play controls.
 */
package io.adn.sdk.internal.ui.nativead.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.adn.sdk.internal.domain.model.ui.VideoState
import io.adn.sdk.internal.ui.common.design.compose.AdTrackingView
import io.adn.sdk.internal.ui.common.design.compose.MuteButton
import io.adn.sdk.internal.ui.common.design.compose.PlayButton
import io.adn.sdk.internal.ui.common.design.compose.StreamingVideoPlayer
import io.adn.sdk.internal.ui.common.design.compose.VideoPlayer
import io.adn.sdk.internal.ui.nativead.NativeImageMediaViewModel
import io.adn.sdk.internal.ui.nativead.NativeMediaViewModel
import io.adn.sdk.internal.ui.nativead.NativeVideoMediaViewModel
import io.adn.sdk.internal.ui.utils.UIConstants
import io.adn.sdk.internal.ui.utils.message

@Composable
internal fun NativeAdMediaContent(
    viewModel: NativeMediaViewModel,
    onClicked: () -> Unit,
) {
    // Any other NativeMediaViewModel subtype renders nothing, so no click area or tracking view is
    // shown for it.
    when (viewModel) {
        is NativeVideoMediaViewModel -> VideoContent(viewModel, onClicked)
        is NativeImageMediaViewModel -> ImageContent(viewModel, onClicked)
        else -> {}
    }
}

@Composable
private fun VideoContent(
    model: NativeVideoMediaViewModel,
    onClicked: () -> Unit,
) {
    // Each new uiState emission recomposes this content, so changes such as visibility, mute or
    // last position are pushed straight into the player parameters below.
    val state by model.uiState.collectAsState()
    // Tracks whether the player is currently playing, to drive the control buttons
    var isPlaying by remember { mutableStateOf(false) }

    val streamingUrl = state.videoUrl
    val cachedFile = state.filePath

    Box(
        modifier = Modifier.fillMaxSize().clickable(onClick = onClicked),
    ) {
        // A cached file path takes priority: if both a file and a URL exist, only VideoPlayer is
        // used. If the file is null and the URL is null or blank, no player is drawn, but the
        // tracking view and controls still are.
        if (cachedFile != null) {
            // playAd is true only when the state is both visible and shouldPlay. For example,
            // visible with shouldPlay false keeps playback off. Each playback state change sets
            // isPlaying before it reaches the model, so the buttons follow Playing at once.
            VideoPlayer(
                modifier = Modifier.fillMaxSize(),
                videoPath = cachedFile,
                playAd = state.isVisible && state.shouldPlay,
                lastPosition = state.lastPosition,
                isMuted = state.isMuted,
                showControls = true,
                preserveIntrinsicSize = true,
                onPlayerCreated = { model.onVideoRendered() },
                onPlaybackStateChange = {
                    isPlaying = it is VideoState.Playing
                    model.onPlaybackStateChange(it)
                },
                onPlayerError = { model.onError(it) },
                onPlayerProgress = { model.onPlayerProgress(it) },
            )
        } else if (streamingUrl != null && streamingUrl.isNotBlank()) {
            // The model builds the streaming player inside createPlayerBlock with the same
            // callbacks as the cached path, plus buffering updates. Autoplay uses the same
            // visible-and-shouldPlay rule, and lastPosition becomes the seek target.
            StreamingVideoPlayer(
                modifier = Modifier.fillMaxSize(),
                createPlayerBlock = {
                    model.createStreamingVideoPlayer(
                        streamingUrl,
                        onRendered = { model.onVideoRendered() },
                        onPlaybackStateChange = {
                            isPlaying = it is VideoState.Playing
                            model.onPlaybackStateChange(it)
                        }, onPlayerBufferingUpdate = { model.onPlayerBufferingUpdate(it) },
                        onPlayerProgress = { model.onPlayerProgress(it) },
                        onPlayerError = { model.onError(it) },
                    )
                },
                uuid = state.uuid,
                autoPlay = state.isVisible && state.shouldPlay,
                seekTo = state.lastPosition,
                isMuted = state.isMuted,
            )
        }

        // Declared after the player, so it is layered above it. matchParentSize gives it exactly
        // the Box's area without affecting the Box's measured size.
        AdTrackingView(
            uuid = state.uuid,
            modifier = Modifier.matchParentSize(),
            onViewAttached = { model.onViewAttached(it) },
            onViewDetached = { model.onViewDetached() },
        )

        // Declared last so the buttons sit on top, at the bottom-start corner. The play toggle
        // sets isPlaying right away, before calling the model, and a later playback callback can
        // overwrite it.
        ControlButtons(
            visible = state.isVisible,
            playing = isPlaying,
            muted = state.isMuted,
            onMuteToggle = model::onMuteToggle,
            onPlayToggle = {
                isPlaying = it
                model.onPlayToggle(it)
            },
            modifier = Modifier.align(Alignment.BottomStart),
        )
    }
}

@Composable
private fun ControlButtons(
    visible: Boolean,
    playing: Boolean,
    muted: Boolean,
    onMuteToggle: (Boolean) -> Unit,
    onPlayToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The mute button needs both visible and playing. For example, a visible but paused video
        // shows only the play button.
        MuteButton(
            visible = visible && playing,
            muted = muted,
            onVolumeToggle = onMuteToggle,
            size = UIConstants.NATIVE_ICON_BUTTON_SIZE,
            color = UIConstants.NATIVE_ICON_BUTTON_COLOR,
            enabled = true,
        )
        Spacer(modifier = Modifier.width(8.dp))
        PlayButton(
            visible = visible,
            playing = playing,
            onPlayToggle = onPlayToggle,
            size = UIConstants.NATIVE_ICON_BUTTON_SIZE,
            color = UIConstants.NATIVE_ICON_BUTTON_COLOR,
            enabled = true,
        )
    }
}

@Composable
private fun ImageContent(
    model: NativeImageMediaViewModel,
    onClicked: () -> Unit,
) {
    val state by model.uiState.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize().clickable(onClick = onClicked),
    ) {
        // The request is rebuilt from state.data on every recomposition, using the current Android
        // context.
        val imageRequest =
            ImageRequest.Builder(LocalContext.current)
                .data(state.data)
                .build()
        // Crop fills the whole Box and trims edges when the aspect ratios differ. A failed load is
        // turned into a message string with message() before it is passed to the model.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { model.onImageRendered() },
            onError = { model.onError(it.message()) },
            contentScale = ContentScale.Crop,
        )

        AdTrackingView(
            uuid = state.uuid,
            modifier = Modifier.matchParentSize(),
            onViewAttached = { model.onViewAttached(it) },
            onViewDetached = { model.onViewDetached() },
        )
    }
}
