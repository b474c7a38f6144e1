/*
 * Contract for firing a list of tracking URLs; the fullscreen and native trackers extend it.
 */
package io.adn.sdk.internal.domain.repository

internal interface AdTracker {
    fun track(urls: List<String>)
}
