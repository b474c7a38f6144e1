package io.adn.sdk.publisher

/** The part of an ad that a click came from. */
enum class AdnClickElement { MainMedia, Cta, StoreOverlay, Close }
