/*
 * Renders a fullscreen video ad by collecting the view model's UI state and layering a player, a
 * full-area tap catcher and optional controls inside one Box. A local file path is preferred over
 * a streaming URL. Player callbacks update local playing, mute and progress state for the overlays
 * and forward each event to the view model. Box children are drawn in order, so each later control
 * sits above the tap catcher and the player.
 */
package io.adn.sdk.internal.ui.fullscreen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState
import io.adn.sdk.internal.ui.common.design.compose.StreamingVideoPlayer
import io.adn.sdk.internal.ui.common.design.compose.VideoPlayer
import io.adn.sdk.internal.ui.common.design.compose.closeButton
import io.adn.sdk.internal.ui.common.design.compose.ctaButton
import io.adn.sdk.internal.ui.common.design.compose.muteButton
import io.adn.sdk.internal.ui.common.design.compose.privacyButton
import io.adn.sdk.internal.ui.common.design.compose.storeOverlay
import io.adn.sdk.internal.ui.common.design.compose.videoProgressBar
import io.adn.sdk.internal.ui.common.model.ClickPosition
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenVideoSceneViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.UserInteractionType
import io.adn.sdk.internal.ui.utils.clickWithCoordinates
import io.adn.sdk.publisher.AdnClickElement

/**
 * Both players start at position zero, and autoPlay decides whether playback begins on its own or
 * waits.
 */
@androidx.media3.common.util.UnstableApi
@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
@Composable
internal fun FullscreenAdVideoScreen(
    viewModel: FullscreenVideoSceneViewModel,
    autoPlay: Boolean,
    modifier: Modifier = Modifier,
) {
    // Reading state.value here makes every new UI state recompose the whole screen, which
    // refreshes config and the overlay inputs.
    val state = viewModel.uiState.collectAsState()
    val config = state.value.config
    val promotedAppUiState = state.value.promotedAppUiState
    val filePath = state.value.filePath
    val videoUrl = state.value.videoUrl

    // Local copy of whether the player reports Playing; it is fed only by player callbacks and
    // read by the mute button and progress bar.
    val isPlaying = remember { mutableStateOf(false) }
    // Seeded once from isMute because remember has no key, so later isMute changes in uiState do
    // not reset it; only the mute toggle changes it afterwards.
    val isMuted = remember { mutableStateOf(state.value.isMute) }
    // Stays null until the first progress callback, which keeps the progress bar hidden until
    // then.
    val playbackProgress = remember { mutableStateOf<PlaybackProgress?>(null) }

    Box(modifier = modifier.fillMaxSize()) {
        // When both filePath and videoUrl are null, no player is shown but the tap catcher and
        // controls still render.
        if (filePath != null) {
            VideoPlayer(
                modifier = Modifier.matchParentSize(),
                videoPath = filePath,
                playAd = autoPlay,
                lastPosition = 0,
                isMuted = isMuted.value,
                onPlayerCreated = { viewModel.onDisplayed() },
                onPlaybackStateChange = { videoState ->
                    isPlaying.value = videoState == VideoState.Playing
                    viewModel.onPlaybackStateChange(videoState)
                },
                onPlayerProgress = { progress ->
                    playbackProgress.value = progress
                    viewModel.onPlayerProgress(progress)
                },
                onPlayerError = { error ->
                    viewModel.onError(error)
                },
            )
        } else if (videoUrl != null) {
            // The player is built through createPlayerBlock by the view model with the same state
            // and progress wiring as the file player, plus a buffering update that only the view
            // model receives.
            StreamingVideoPlayer(
                modifier = Modifier.matchParentSize(),
                createPlayerBlock = {
                    viewModel.createStreamingVideoPlayer(
                        videoUrl = videoUrl,
                        onImpression = { viewModel.onDisplayed() },
                        onStateChanged = { videoState ->
                            isPlaying.value = videoState == VideoState.Playing
                            viewModel.onPlaybackStateChange(videoState)
                        },
                        onBufferingUpdate = { duration ->
                            viewModel.onPlayerBufferingUpdate(duration)
                        },
                        onProgressUpdate = { progress ->
                            playbackProgress.value = progress
                            viewModel.onPlayerProgress(progress)
                        },
                        onError = { error ->
                            viewModel.onError(error)
                        }
                    )
                },
                uuid = state.value.uuid,
                autoPlay = autoPlay,
                seekTo = 0,
                isMuted = isMuted.value,
            )
        }

        // Ad click detection
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickWithCoordinates(
                    element = AdnClickElement.MainMedia,
                ) { element, x, y ->
                    viewModel.trackUserInteraction(UserInteractionType.Touch)
                    // state.value is read when the tap happens, so the current redirection flag
                    // applies. The touch is tracked even when no click-through follows.
                    if (state.value.isRedirectionEnabled) {
                        viewModel.onClickThrough(element, ClickPosition(x, y), true)
                    }
                },
        )

        // Each optional control is built only when its config is enabled, and its returned block
        // is invoked with this Box scope so it can align itself.
        if (config.muteConfig.enabled) {
            muteButton(
                config = config.muteConfig,
                isPlaying = isPlaying.value,
                isMuted = isMuted.value,
                onMuteToggle = { isNowMuted ->
                    isMuted.value = isNowMuted
                    viewModel.onMuteToggle(isNowMuted)
                },
            ).invoke(this)
        }

        // A CTA click sends no position, unlike the media tap.
        if (config.ctaConfig.enabled) {
            ctaButton(
                config = config.ctaConfig,
                promotedAppUiState = promotedAppUiState,
                onCallToActionClicked = {
                    viewModel.onClickThrough(AdnClickElement.Cta)
                },
            ).invoke(this)
        }

        // Both conditions are needed: an enabled bar with no progress yet is skipped, so a
        // non-null value reaches videoProgressBar.
        if (config.progressConfig.enabled && playbackProgress.value != null) {
            videoProgressBar(
                config = config.progressConfig,
                isPlaying = isPlaying.value,
                playbackProgress = playbackProgress.value,
            ).invoke(this)
        }

        if (config.privacyConfig.enabled) {
            privacyButton(
                config = config.privacyConfig,
                onPrivacyButtonClicked = {
                    viewModel.onPrivacyPolicyClicked()
                },
            ).invoke(this)
        }

        // The overlay needs promoted app details to display, and it reuses ctaConfig for its own
        // button.
        if (config.storeConfig.enabled && promotedAppUiState != null) {
            storeOverlay(
                delay = config.storeConfig.delay,
                dismissable = config.storeConfig.dismissable,
                onStoreOverlayClick = {
                    viewModel.onClickThrough(AdnClickElement.StoreOverlay)
                },
                promotedAppUiState = promotedAppUiState,
                ctaConfig = config.ctaConfig,
            ).invoke(this)
        }

        // Composed last and with no enabled check, so it always sits on top. It gets two
        // callbacks, onClose(false) and a Close click-through, and closeButton decides when each
        // one fires.
        closeButton(
            config = state.value.effectiveCloseConfig,
            onCloseClicked = { viewModel.onClose(false) },
            closeIcon = state.value.effectiveCloseIcon,
            onCloseButtonClicked = { viewModel.onClickThrough(AdnClickElement.Close) },
            countdownText = state.value.closeButtonText,
        ).invoke(this)
    }
}
