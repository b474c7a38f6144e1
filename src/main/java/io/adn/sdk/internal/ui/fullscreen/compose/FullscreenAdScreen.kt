/*
 * Renders whatever scene the ad view model currently exposes over a black backdrop, picking the
 * screen by the scene view model's type.
 */
package io.adn.sdk.internal.ui.fullscreen.compose

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.media3.common.util.UnstableApi
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenAdViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenHtmlSceneViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenImageSceneViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenVideoSceneViewModel

@OptIn(UnstableApi::class)
@Composable
internal fun FullscreenAdScreen(controller: FullscreenAdViewModel) {
    // Recomposes whenever the view model publishes a new scene.
    val scene by controller.currentScene.collectAsState()
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // key(scene) starts a fresh composition per scene, so state remembered by one scene's
        // screen is disposed instead of carried into the next.
        key(scene) {
            when (val viewModel = scene) {
                is FullscreenImageSceneViewModel -> FullscreenAdImageScreen(viewModel)
                is FullscreenVideoSceneViewModel -> FullscreenAdVideoScreen(viewModel, autoPlay = true)
                is FullscreenHtmlSceneViewModel -> FullscreenAdHtmlScreen(viewModel)
                // Null follows the closing of the last scene; only the black backdrop shows until
                // the activity finishes.
                null -> Unit
            }
        }
    }
}
