/*
 * Implements AdTracker by passing every URL list straight to AdTrackerSenderImpl.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AdTracker

internal class AdTrackerImpl(private val sender: AdTrackerSenderImpl) : AdTracker {
    override fun track(urls: List<String>) = sender.send(urls)
}
