package io.adn.sdk.internal.domain.model.ad

/** The URLs to ping at each quartile of a video; `[ASSETURI]` in them stands for the video. */
internal class AdVideoTracking(
    val start: List<String> = emptyList(),
    val firstQuartile: List<String> = emptyList(),
    val midpoint: List<String> = emptyList(),
    val thirdQuartile: List<String> = emptyList(),
    val complete: List<String> = emptyList(),
)
