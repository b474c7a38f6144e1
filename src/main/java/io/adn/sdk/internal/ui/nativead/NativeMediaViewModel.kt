/*
 * Tracks a native ad's media on screen. A pre-draw listener on the attached view recomputes
 * visibility before every frame. setVisible and onMediaRendered both feed one impression check, so
 * the ping fires on whichever of rendering and visibility comes second.
 */
package io.adn.sdk.internal.ui.nativead

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A native ad's media. It watches the view it is handed: the media is visible while at least half
 * of that view is on screen. The impression URLs are pinged once, when the media has rendered and
 * is visible.
 */
internal abstract class NativeMediaViewModel(private val impressionUrls: List<String>) {
    protected val diagnosticReporter = SdkInjector.sdkModule.createDiagnosticReporter()
    private val tracker = SdkInjector.sdkModule.createNativeAdTracker(diagnosticReporter)
    private val loadEvent = DiagnosticEventBuilder.AdLoading()

    protected val mutableUiState = MutableStateFlow(NativeMediaUiState(uuid = randomUUID()))
    val uiState: StateFlow<NativeMediaUiState> = mutableUiState

    private var rendered = false
    private var impressionTracked = false
    private var watchedView: View? = null
    private val visibilityListener = ViewTreeObserver.OnPreDrawListener {
        watchedView?.let { view -> setVisible(isHalfOnScreen(view)) }
        true
    }

    fun onViewAttached(view: View) {
        // Removes the listener from any view watched before, so two views never drive the same
        // state.
        onViewDetached()
        watchedView = view
        view.viewTreeObserver.addOnPreDrawListener(visibilityListener)
    }

    fun onViewDetached() {
        watchedView?.viewTreeObserver?.removeOnPreDrawListener(visibilityListener)
        watchedView = null
        setVisible(false)
    }

    fun onError(message: String) {
        diagnosticReporter.reportFailure(loadEvent, AdException(message))
    }

    protected fun onMediaRendered() {
        rendered = true
        trackImpressionIfShown()
    }

    private fun setVisible(isVisible: Boolean) {
        mutableUiState.update { it.copy(isVisible = isVisible) }
        trackImpressionIfShown()
    }

    private fun trackImpressionIfShown() {
        if (rendered && uiState.value.isVisible && !impressionTracked) {
            // Set before the ping, so it is sent once even if visibility flips later; rendered is
            // never reset either.
            impressionTracked = true
            tracker.track(impressionUrls)
        }
    }

    private fun isHalfOnScreen(view: View): Boolean {
        val rect = Rect()
        // Long arithmetic keeps a large width times height from overflowing Int. For a 200 by 100
        // view the area is 20000, and a visible rect of 200 by 50 gives 2·10000 = 20000, so
        // exactly half counts as on screen. A zero-sized or hidden view is never visible.
        val area = view.width.toLong() * view.height
        return view.isShown && area > 0 && view.getGlobalVisibleRect(rect) &&
            2L * rect.width() * rect.height() >= area
    }
}
