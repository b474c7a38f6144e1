package io.adn.sdk.internal.domain.repository

/** Pings a native ad's impression and click URLs. */
internal interface NativeAdTracker : AdTracker
