package io.adn.sdk.internal.ui.fullscreen

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import io.adn.sdk.internal.ui.fullscreen.compose.FullscreenAdScreen
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenAdViewModel

internal class FullscreenAdContent (private val controller: FullscreenAdViewModel){
    /**
     * Declared as an operator so an instance can be called like a composable, e.g. content().
     */
    @Composable operator fun invoke() {
        FullscreenAdScreen(controller)
        // Consume back presses so the ad can't be dismissed with the back button.
        BackHandler(onBack = {})
    }
}
