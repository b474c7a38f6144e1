/*
 * Backs a video scene. It publishes the file path and stream URL, builds a streaming player
 * through the SDK's factory on request, feeds progress to a video tracker built from the ad's
 * tracking URLs, and allows close once playback ends.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState
import kotlinx.coroutines.flow.update

/** A video scene: a cached file or a streamed URL; its progress drives the quartile tracking. */
internal class FullscreenVideoSceneViewModel(
    host: FullscreenAdViewModel,
    scene: FullscreenAdScene.Video,
    sceneIndex: Int,
) : FullscreenSceneViewModel(host, scene, sceneIndex) {
    private val sdkModule = SdkInjector.sdkModule
    private val videoTracker = sdkModule.createAdVideoTracker(
        assetUri = scene.filePath ?: scene.videoUrl.orEmpty(),
        tracking = host.ad.videoTracking,
        diagnosticReporter = host.diagnosticReporter,
    )

    init {
        mutableUiState.update { it.copy(filePath = scene.filePath, videoUrl = scene.videoUrl) }
    }

    fun createStreamingVideoPlayer(
        videoUrl: String,
        onImpression: () -> Unit,
        onStateChanged: (VideoState) -> Unit,
        onBufferingUpdate: (Long) -> Unit,
        onProgressUpdate: (PlaybackProgress) -> Unit,
        onError: (String) -> Unit,
    ): PlayerView = sdkModule.streamingVideoPlayerFactory.create(
        videoUrl, onImpression, onStateChanged, onBufferingUpdate, onProgressUpdate, onError
    )

    /** Once the video has ended, the scene may be closed. */
    fun onPlaybackStateChange(state: VideoState) {
        // Ending playback cancels any close countdown still running and allows close at once.
        if (state == VideoState.Ended) allowClose()
    }

    /**
     * Progress only feeds the tracker; the scene state keeps no position.
     */
    fun onPlayerProgress(progress: PlaybackProgress) = videoTracker.onProgress(progress)

    fun onPlayerBufferingUpdate(bufferedPosition: Long) = Logger.log("video buffered to $bufferedPosition ms")

    fun onMuteToggle(isMuted: Boolean) {
        mutableUiState.update { it.copy(isMute = isMuted) }
    }
}
