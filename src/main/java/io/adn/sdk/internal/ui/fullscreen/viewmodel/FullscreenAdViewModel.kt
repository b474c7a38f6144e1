/*
 * Wires one diagnostic reporter and tracker for the whole ad, publishes the current scene as a
 * StateFlow, and builds scene view models by index. Property initialisers run top to bottom:
 * SdkInjector.sdkModule is read first, then the reporter is stamped and the tracker built, and
 * only after that does createScene(0) make the first scene, which receives this view model.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

import android.content.Intent
import android.net.Uri
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.ad.FullscreenAd
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows a fullscreen ad's scenes one after another: closing a scene shows the next, closing the
 * last closes the ad. Its reporter and tracker serve all the scenes.
 */
internal class FullscreenAdViewModel(val ad: FullscreenAd, private val onAdClosed: () -> Unit) {
    private val sdkModule = SdkInjector.sdkModule

    val diagnosticReporter = sdkModule.createDiagnosticReporter().apply {
        updateShowStartedDate()
        updateExpectedSceneCount(ad.scenes.size)
    }
    val tracker = sdkModule.createFullscreenAdTracker(diagnosticReporter)

    private var impressionTracked = false
    /**
     * With no scenes the flow starts at null, and onAdClosed is not called, since only
     * onSceneClosed calls it.
     */
    private val mutableCurrentScene = MutableStateFlow(createScene(0))
    val currentScene: StateFlow<FullscreenSceneViewModel?> = mutableCurrentScene

    /** Pings the impression URLs, once for the whole ad. */
    fun onImpression() {
        if (!impressionTracked) {
            impressionTracked = true
            tracker.track(ad.impressionUrls)
        }
    }

    fun openUrl(url: String) {
        sdkModule.appContext.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun onSceneClosed(sceneIndex: Int) {
        // With three scenes, closing index 1 shows index 2, and closing index 2 sets null and
        // closes the ad; getOrNull turns any out-of-range index into null.
        mutableCurrentScene.value = createScene(sceneIndex + 1)
        // The flow holds null before onAdClosed runs, so collectors see the empty scene first.
        if (mutableCurrentScene.value == null) onAdClosed()
    }

    private fun createScene(index: Int): FullscreenSceneViewModel? =
        when (val scene = ad.scenes.getOrNull(index)) {
            is FullscreenAdScene.Html -> FullscreenHtmlSceneViewModel(this, scene, index)
            is FullscreenAdScene.Image -> FullscreenImageSceneViewModel(this, scene, index)
            is FullscreenAdScene.Video -> FullscreenVideoSceneViewModel(this, scene, index)
            null -> null
        }
}
