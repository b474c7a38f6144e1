/*
 * Embeds a caller-owned WebView in Compose and maps its events to ad callbacks: finished page
 * loads signal display, link navigations become close or redirection requests, and finger-down
 * touches are recorded as interactions.
 */
package io.adn.sdk.internal.ui.common.design.compose

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import io.adn.sdk.internal.ui.common.model.ClickPosition
import io.adn.sdk.internal.ui.common.model.UserInteraction
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.RedirectionStrategy
import io.adn.sdk.internal.ui.fullscreen.viewmodel.UserInteractionType
import io.adn.sdk.publisher.AdnClickElement

/** The URL a creative navigates to to ask for the ad to close. */
internal const val CLOSE_URL = "adn://close"

/**
 * Shows an HTML creative. The web view never navigates: a navigation to [CLOSE_URL] closes the ad,
 * any other is a redirection request, forced when [redirectionStrategy] is Force.
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
internal fun AdHtmlWebView(
    controller: WebView,
    redirectionStrategy: RedirectionStrategy,
    modifier: Modifier = Modifier,
    onDisplayed: () -> Unit,
    onClosed: () -> Unit,
    onRedirectionRequested: (Boolean, AdnClickElement?, ClickPosition?) -> Unit,
    trackUserInteraction: (UserInteraction) -> Unit,
) {
    // The factory runs once per node, so the client and touch listener keep the strategy and
    // callbacks from the first composition. The view is first detached from any old parent, since
    // a View that already has a parent cannot be added to another.
    AndroidView(
        modifier = modifier,
        factory = {
            controller.apply {
                (parent as? ViewGroup)?.removeView(this)
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) = onDisplayed()

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        if (request.url.toString() == CLOSE_URL) {
                            onClosed()
                        } else {
                            // Element and position are always null, since a navigation carries
                            // neither; the flag is true only for Force.
                            onRedirectionRequested(redirectionStrategy == RedirectionStrategy.Force, null, null)
                        }
                        return true
                    }
                }
                // Only ACTION_DOWN is tracked, so a tap or swipe counts once; returning false
                // leaves scrolling and clicks to the WebView.
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        trackUserInteraction(UserInteraction(UserInteractionType.Touch))
                    }
                    false
                }
            }
        },
    )
}
