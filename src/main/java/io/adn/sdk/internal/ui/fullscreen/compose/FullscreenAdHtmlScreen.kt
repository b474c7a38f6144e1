/*
 * Renders a fullscreen HTML ad as layers inside one Box, all driven by the view model's state
 * flow. The web view is drawn first when a controller exists. The loading card, privacy button,
 * call-to-action, store overlay and close button follow in that order, so each later layer sits
 * above the earlier ones. Every user action is forwarded to the view model as a click-through,
 * close or interaction call, and the screen keeps no state of its own.
 */
package io.adn.sdk.internal.ui.fullscreen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.adn.sdk.R
import io.adn.sdk.internal.ui.common.design.compose.closeButton
import io.adn.sdk.internal.ui.common.design.compose.ctaButton
import io.adn.sdk.internal.ui.common.design.compose.privacyButton
import io.adn.sdk.internal.ui.common.design.compose.storeOverlay
import io.adn.sdk.internal.ui.common.design.compose.AdHtmlWebView
import io.adn.sdk.internal.ui.fullscreen.model.icon
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenHtmlSceneViewModel
import io.adn.sdk.publisher.AdnClickElement

@Composable
internal fun FullscreenAdHtmlScreen(
    viewModel: FullscreenHtmlSceneViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes the whole screen on each new state, and the values read below come
    // from that one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val config = uiState.config
    val webViewController = uiState.controller
    val promotedAppUiState = uiState.promotedAppUiState
    val showLoadingCard = uiState.showLoadingCard

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Without a controller no web view is drawn, but the overlays and close button below still
        // appear.
        if (webViewController != null) {
            // A redirection that reports no click element is recorded as MainMedia.
            AdHtmlWebView(
                controller = webViewController,
                redirectionStrategy = config.redirectionStrategy,
                modifier = Modifier.fillMaxSize(),
                onDisplayed = { viewModel.onDisplayed() },
                onClosed = { viewModel.onClose(userInitiated = false) },
                onRedirectionRequested = { forceRedirection, adnClickElement, clickPosition ->
                    viewModel.onClickThrough(
                        clickElement = adnClickElement ?: AdnClickElement.MainMedia,
                        clickEvent = clickPosition,
                        forceRedirection = forceRedirection,
                    )
                },
                trackUserInteraction = { interaction -> viewModel.trackUserInteraction(interaction.type) },
            )
        }

        // Drawn after the web view so it covers it; the icon is null when no promoted app state
        // exists.
        if (showLoadingCard) {
            FullscreenAdLoadingScreen(
                icon = promotedAppUiState?.icon(),
                text = stringResource(R.string.adn__loading),
            )
        }

        // Each button helper returns something invoked with this Box as receiver, so it can use
        // the Box's alignment scope.
        if (config.privacyConfig.enabled) {
            privacyButton(
                config = config.privacyConfig,
                onPrivacyButtonClicked = { viewModel.onPrivacyPolicyClicked() },
            ).invoke(this)
        }

        if (config.ctaConfig.enabled) {
            ctaButton(
                config = config.ctaConfig,
                promotedAppUiState = promotedAppUiState,
                onCallToActionClicked = { viewModel.onClickThrough(AdnClickElement.Cta) },
            ).invoke(this)
        }

        // Waits until loading ends and app data exists; the null check also smart-casts
        // promotedAppUiState for the call.
        if (config.storeConfig.enabled && !showLoadingCard && promotedAppUiState != null) {
            storeOverlay(
                delay = config.storeConfig.delay,
                dismissable = config.storeConfig.dismissable,
                onStoreOverlayClick = { viewModel.onClickThrough(AdnClickElement.StoreOverlay) },
                promotedAppUiState = promotedAppUiState,
                ctaConfig = config.ctaConfig,
            ).invoke(this)
        }

        // Always shown and drawn last, so it stays above every other layer.
        closeButton(
            config = uiState.effectiveCloseConfig,
            countdownText = uiState.closeButtonText,
            closeIcon = uiState.effectiveCloseIcon,
            onCloseClicked = { viewModel.onClose(userInitiated = false) },
            onCloseButtonClicked = { viewModel.onClickThrough(AdnClickElement.Close) },
        ).invoke(this)
    }
}
