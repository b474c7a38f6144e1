package io.adn.sdk.internal.domain.repository

internal interface AdTracker {
    /** Pings each URL in the background. */
    fun track(urls: List<String>)
}
