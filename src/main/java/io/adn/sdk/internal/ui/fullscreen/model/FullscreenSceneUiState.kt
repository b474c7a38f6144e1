package io.adn.sdk.internal.ui.fullscreen.model

import android.webkit.WebView
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseIcon

/**
 * What a scene screen shows. [closeButtonText] is the close countdown, null once close is allowed.
 * [filePath]/[videoUrl] are an image or video scene's media, [controller] an HTML scene's web view.
 */
internal data class FullscreenSceneUiState(
    val config: FullscreenSceneConfig,
    val uuid: String,
    val promotedAppUiState: PromotedAppUiState?,
    val isRedirectionEnabled: Boolean,
    val effectiveCloseConfig: CloseConfig,
    val effectiveCloseIcon: CloseIcon,
    val closeButtonText: String?,
    val filePath: String? = null,
    val videoUrl: String? = null,
    val isMute: Boolean = true,
    val controller: WebView? = null,
    val showLoadingCard: Boolean = false,
)
