/*
 * Renders a fullscreen image ad from the view model's UI state and routes every user action back
 * to that view model. The image loads from a file path, and a successful load or an error is
 * reported to the view model. A transparent touch layer covers the media and reports touch
 * coordinates. The privacy, call-to-action and store overlay elements are added only when their
 * config enables them, and the close button is always added. The Box stacks its children in order,
 * so each later element sits above the earlier ones and receives taps in its own area.
 */
package io.adn.sdk.internal.ui.fullscreen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import io.adn.sdk.internal.ui.common.design.compose.closeButton
import io.adn.sdk.internal.ui.common.design.compose.ctaButton
import io.adn.sdk.internal.ui.common.design.compose.privacyButton
import io.adn.sdk.internal.ui.common.design.compose.storeOverlay
import io.adn.sdk.internal.ui.common.model.ClickPosition
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenImageSceneViewModel
import io.adn.sdk.internal.ui.utils.clickWithCoordinates
import io.adn.sdk.internal.ui.utils.message
import io.adn.sdk.internal.ui.fullscreen.viewmodel.UserInteractionType
import io.adn.sdk.publisher.AdnClickElement

@Composable
internal fun FullscreenAdImageScreen(
    viewModel: FullscreenImageSceneViewModel,
    modifier: Modifier = Modifier,
) {
    // Each new uiState emission recomposes the screen; the lambdas below read state through this
    // delegate, so they see the current value even though remember keeps the lambda instances.
    val state by viewModel.uiState.collectAsState()
    val config = state.config
    val promotedAppUiState = state.promotedAppUiState
    val filePath = state.filePath

    Box(modifier.fillMaxSize()) {
        // Until filePath is non-null no image is drawn, but the touch layer and buttons are still
        // composed.
        if (filePath != null) {
            AsyncImage(
                model = filePath,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onSuccess = remember(viewModel) { { _: AsyncImagePainter.State.Success -> viewModel.onDisplayed() } },
                onError = remember(viewModel) {
                    { painterState: AsyncImagePainter.State.Error -> viewModel.onError(painterState.message()) }
                },
            )
        }

        // Transparent layer over the media that reports touches with their coordinates
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickWithCoordinates(
                    element = AdnClickElement.MainMedia,
                    onClickRaw = remember(viewModel) {
                        { clickElement: AdnClickElement, x: Int, y: Int ->
                            viewModel.trackUserInteraction(UserInteractionType.Touch)
                            // Every touch is tracked, but a click-through with its coordinates is
                            // sent only while redirection is enabled.
                            if (state.isRedirectionEnabled) {
                                viewModel.onClickThrough(clickElement, ClickPosition(x, y), true)
                            }
                        }
                    },
                ),
        )

        if (config.privacyConfig.enabled) {
            // These helpers return a function that is invoked with the Box scope so the element is
            // placed inside this Box.
            privacyButton(
                config = config.privacyConfig,
                onPrivacyButtonClicked = remember(viewModel) { viewModel::onPrivacyPolicyClicked },
            ).invoke(this)
        }

        if (config.ctaConfig.enabled) {
            ctaButton(
                config = config.ctaConfig,
                promotedAppUiState = promotedAppUiState,
                onCallToActionClicked = remember(viewModel) { { viewModel.onClickThrough(AdnClickElement.Cta) } },
            ).invoke(this)
        }

        // The store overlay needs promoted app data as well as an enabled config; the CTA button
        // above is passed that data even when it is null.
        if (config.storeConfig.enabled && promotedAppUiState != null) {
            storeOverlay(
                delay = config.storeConfig.delay,
                dismissable = config.storeConfig.dismissable,
                onStoreOverlayClick = remember(viewModel) { { viewModel.onClickThrough(AdnClickElement.StoreOverlay) } },
                promotedAppUiState = promotedAppUiState,
                ctaConfig = config.ctaConfig,
            ).invoke(this)
        }

        // The close button is composed last, so it sits above every other element, and it has
        // separate callbacks for closing and for tracking a Close click-through.
        closeButton(
            config = state.effectiveCloseConfig,
            onCloseClicked = remember(viewModel) { { viewModel.onClose(false) } },
            closeIcon = state.effectiveCloseIcon,
            onCloseButtonClicked = remember(viewModel) { { viewModel.onClickThrough(AdnClickElement.Close) } },
            countdownText = state.closeButtonText,
        ).invoke(this)
    }
}
