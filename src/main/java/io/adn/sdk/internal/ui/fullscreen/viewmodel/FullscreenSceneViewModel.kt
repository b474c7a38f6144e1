/*
 * Shared logic for one fullscreen ad scene, subclassed per media kind. Construction builds the
 * first UI state from the scene config and the host's ad, and it reports the show's start.
 * onDisplayed reports the impression and success and runs the close countdown. onError, the
 * countdown's end or a subclass ending it early each clear the countdown text, so the scene may be
 * closed. onClose cancels the scope and then tells the host which scene ended.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.ui.common.model.ClickPosition
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseIcon
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.RedirectionStrategy
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneUiState
import io.adn.sdk.publisher.AdnClickElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal abstract class FullscreenSceneViewModel(
    protected val host: FullscreenAdViewModel,
    scene: FullscreenAdScene,
    private val sceneIndex: Int,
) {
    protected val scope = MainScope()
    private val config = scene.config
    private val showEvent = DiagnosticEventBuilder.FullscreenSceneShow(sceneIndex, scene::class.java.simpleName)
    private var displayed = false
    private var countdown: Job? = null

    protected val mutableUiState = MutableStateFlow(
        FullscreenSceneUiState(
            config = config,
            uuid = randomUUID(),
            promotedAppUiState = host.ad.promotedApp,
            isRedirectionEnabled = config.redirectionStrategy != RedirectionStrategy.Disabled,
            effectiveCloseConfig = config.closeConfig,
            effectiveCloseIcon = if (sceneIndex < host.ad.scenes.lastIndex) CloseIcon.Skip else CloseIcon.Close,
            closeButtonText = config.closeConfig.delay.takeIf { it > 0 }?.toString(),
        )
    )
    val uiState: StateFlow<FullscreenSceneUiState> = mutableUiState

    init {
        host.diagnosticReporter.reportStart(showEvent)
    }

    /** The scene's media is shown: impression, the show's success, and the close countdown starts. */
    open fun onDisplayed() {
        // Guards against repeat calls, so the impression and success are reported only once per
        // scene.
        if (displayed) return
        displayed = true
        host.onImpression()
        host.diagnosticReporter.reportSuccess(showEvent)
        countdown = scope.launch {
            // With delay 5 the text goes 5, 4, 3, 2, 1, one second apart, and close is allowed
            // about five seconds after display; with delay 0 the loop is skipped.
            for (secondsLeft in config.closeConfig.delay downTo 1) {
                mutableUiState.update { it.copy(closeButtonText = secondsLeft.toString()) }
                delay(1_000L)
            }
            allowClose()
        }
    }

    /** The scene failed to show; it may be closed at once. */
    fun onError(message: String) {
        host.diagnosticReporter.reportFailure(showEvent, AdException(message))
        allowClose()
    }

    fun onClose(userInitiated: Boolean) {
        scope.cancel()
        host.onSceneClosed(sceneIndex)
    }

    /** Pings the click URLs; opens the click URL when forced or when redirection is enabled. */
    fun onClickThrough(
        clickElement: AdnClickElement,
        clickEvent: ClickPosition? = null,
        forceRedirection: Boolean = false,
    ) {
        host.tracker.track(host.ad.clickUrls)
        val url = host.ad.clickUrl ?: return
        if (forceRedirection || uiState.value.isRedirectionEnabled) host.openUrl(url)
    }

    fun onPrivacyPolicyClicked() {
        config.privacyConfig.url?.let(host::openUrl)
    }

    fun trackUserInteraction(type: UserInteractionType) {
        host.diagnosticReporter.reportEvent(DiagnosticEventBuilder.UserInteraction(type.name))
    }

    protected fun allowClose() {
        // Stops a countdown that is still running, so it cannot write a number back after close is
        // allowed. When the countdown itself calls this, the update below still runs because
        // nothing suspends.
        countdown?.cancel()
        mutableUiState.update { it.copy(closeButtonText = null) }
    }
}
