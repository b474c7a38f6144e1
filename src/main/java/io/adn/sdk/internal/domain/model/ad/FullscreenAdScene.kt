/*
 * Models a fullscreen scene as HTML markup, a local image file or a video, each with a
 * FullscreenSceneConfig that defaults to all-default settings; the sealed type lets scene creation
 * switch exhaustively.
 */
package io.adn.sdk.internal.domain.model.ad

import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig

internal sealed class FullscreenAdScene(val config: FullscreenSceneConfig) {
    class Html(val markup: String, config: FullscreenSceneConfig = FullscreenSceneConfig()) : FullscreenAdScene(config)

    class Image(val filePath: String, config: FullscreenSceneConfig = FullscreenSceneConfig()) : FullscreenAdScene(config)

    /** A cached [filePath], or else a [videoUrl] to stream. */
    class Video(
        val filePath: String?,
        val videoUrl: String?,
        config: FullscreenSceneConfig = FullscreenSceneConfig(),
    ) : FullscreenAdScene(config)
}
