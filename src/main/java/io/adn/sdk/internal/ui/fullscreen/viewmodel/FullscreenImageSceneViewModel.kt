/*
 * Backs an image scene by putting the scene's file path into the shared UI state; everything else
 * comes from the base scene model.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import kotlinx.coroutines.flow.update

internal class FullscreenImageSceneViewModel(
    host: FullscreenAdViewModel,
    scene: FullscreenAdScene.Image,
    sceneIndex: Int,
) : FullscreenSceneViewModel(host, scene, sceneIndex) {
    init {
        mutableUiState.update { it.copy(filePath = scene.filePath) }
    }
}
