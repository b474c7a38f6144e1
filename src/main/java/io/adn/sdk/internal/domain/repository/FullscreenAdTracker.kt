package io.adn.sdk.internal.domain.repository

/** Pings a fullscreen ad's impression and click URLs. */
internal interface FullscreenAdTracker : AdTracker
