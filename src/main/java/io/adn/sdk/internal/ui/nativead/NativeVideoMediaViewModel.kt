/*
 * A video native media. It publishes the file path and stream URL, builds streaming players
 * through the SDK's factory, and counts onVideoRendered toward the impression. Play, mute and the
 * resume position are kept in the UI state, while progress is also fed to a video tracker.
 */
package io.adn.sdk.internal.ui.nativead

import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.domain.model.ui.VideoState
import kotlinx.coroutines.flow.update

internal class NativeVideoMediaViewModel(
    filePath: String?,
    videoUrl: String?,
    impressionUrls: List<String>,
    tracking: AdVideoTracking,
) : NativeMediaViewModel(impressionUrls) {
    private val sdkModule = SdkInjector.sdkModule
    /**
     * A file path wins over the URL; with neither, the tracker gets an empty string.
     */
    private val videoTracker = sdkModule.createAdVideoTracker(filePath ?: videoUrl.orEmpty(), tracking, diagnosticReporter)

    init {
        mutableUiState.update { it.copy(filePath = filePath, videoUrl = videoUrl) }
    }

    fun createStreamingVideoPlayer(
        url: String,
        onRendered: () -> Unit,
        onPlaybackStateChange: (VideoState) -> Unit,
        onPlayerBufferingUpdate: (Long) -> Unit,
        onPlayerProgress: (PlaybackProgress) -> Unit,
        onPlayerError: (String) -> Unit,
    ): PlayerView = sdkModule.streamingVideoPlayerFactory.create(
        url, onRendered, onPlaybackStateChange, onPlayerBufferingUpdate, onPlayerProgress, onPlayerError
    )

    fun onVideoRendered() = onMediaRendered()

    /** An ended video stops, and plays again from its start. */
    fun onPlaybackStateChange(state: VideoState) {
        // Only Ended changes state here; any other state leaves play and position as they are.
        if (state == VideoState.Ended) mutableUiState.update { it.copy(shouldPlay = false, lastPosition = 0L) }
    }

    /** The position is kept, so that the video resumes there when it plays again. */
    fun onPlayerProgress(progress: PlaybackProgress) {
        mutableUiState.update { it.copy(lastPosition = progress.position) }
        videoTracker.onProgress(progress)
    }

    fun onPlayerBufferingUpdate(bufferedPosition: Long) = Logger.log("video buffered to $bufferedPosition ms")

    fun onMuteToggle(isMuted: Boolean) {
        mutableUiState.update { it.copy(isMuted = isMuted) }
    }

    fun onPlayToggle(shouldPlay: Boolean) {
        // Set by the play control; Ended also turns it off.
        mutableUiState.update { it.copy(shouldPlay = shouldPlay) }
    }
}
