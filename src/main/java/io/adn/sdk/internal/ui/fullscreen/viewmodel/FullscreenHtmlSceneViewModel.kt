/*
 * Backs an HTML scene. At construction it builds a JavaScript-enabled WebView from the app
 * context, loads the scene's markup into it with no base URL, and publishes that view as the UI
 * state's controller with the loading card on. Displaying the scene runs the base display steps
 * first and then drops the card.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

import android.annotation.SuppressLint
import android.webkit.WebView
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import kotlinx.coroutines.flow.update

/** Holds the scene's web view, loaded with its markup; the loading card shows until it is displayed. */
internal class FullscreenHtmlSceneViewModel(
    host: FullscreenAdViewModel,
    scene: FullscreenAdScene.Html,
    sceneIndex: Int,
) : FullscreenSceneViewModel(host, scene, sceneIndex) {
    init {
        @SuppressLint("SetJavaScriptEnabled")
        val webView = WebView(SdkInjector.sdkModule.appContext).apply {
            settings.javaScriptEnabled = true
            loadDataWithBaseURL(null, scene.markup, "text/html", "UTF-8", null)
        }
        mutableUiState.update { it.copy(controller = webView, showLoadingCard = true) }
    }

    override fun onDisplayed() {
        super.onDisplayed()
        mutableUiState.update { it.copy(showLoadingCard = false) }
    }
}
