package io.adn.sdk.internal.domain.model.ad

import io.adn.sdk.internal.ui.fullscreen.model.PromotedAppUiState

/** A loaded fullscreen ad: its scenes, shown one after another, and its tracking. */
internal class FullscreenAd(
    val scenes: List<FullscreenAdScene>,
    val clickUrl: String?,
    val impressionUrls: List<String> = emptyList(),
    val clickUrls: List<String> = emptyList(),
    val videoTracking: AdVideoTracking = AdVideoTracking(),
    val promotedApp: PromotedAppUiState? = null,
)
