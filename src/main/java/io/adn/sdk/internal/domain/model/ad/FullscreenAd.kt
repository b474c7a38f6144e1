/*
 * One fullscreen ad: its ordered scenes, click and tracking URLs, video tracking and an optional
 * promoted app, with everything but scenes and clickUrl defaulting to empty.
 */
package io.adn.sdk.internal.domain.model.ad

import io.adn.sdk.internal.ui.fullscreen.model.PromotedAppUiState

internal class FullscreenAd(
    val scenes: List<FullscreenAdScene>,
    val clickUrl: String?,
    val impressionUrls: List<String> = emptyList(),
    val clickUrls: List<String> = emptyList(),
    val videoTracking: AdVideoTracking = AdVideoTracking(),
    val promotedApp: PromotedAppUiState? = null,
)
