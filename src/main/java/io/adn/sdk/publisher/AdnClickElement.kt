/*
 * Ad parts a click can come from, passed to the click handlers.
 */
package io.adn.sdk.publisher

enum class AdnClickElement { MainMedia, Cta, StoreOverlay, Close }
