/*
 * Turns playback progress into one-time quartile tracking pings for a single video asset.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import java.net.URLEncoder

/**
 * Pings a video's quartile URLs as its progress passes start, 25 %, 50 %, 75 % and the end, each
 * quartile once. `[ASSETURI]` in the URLs is replaced by the URL-encoded [assetUri].
 */
internal class AdVideoTrackerImpl(
    private val assetUri: String,
    private val tracking: AdVideoTracking,
    private val trackerSender: AdTrackerSenderImpl,
) {
    /**
     * Holds the indices 0 to 4 of the quartiles already sent. It lives with the instance, so each
     * video needs its own tracker.
     */
    private val sent = mutableSetOf<Int>()

    @Synchronized
    fun onProgress(progress: PlaybackProgress) {
        // Guards against division by zero and against the negative duration a Player reports while
        // the duration is unknown.
        if (progress.duration <= 0) return
        // Position is capped at duration, then scaled to 0..4 by integer division. For example, 30
        // s of 100 s gives 4*30000/100000 = 1, and the end gives 4.
        val quarters = (4 * progress.position.coerceAtMost(progress.duration) / progress.duration).toInt()
        val quartiles = listOf(tracking.start, tracking.firstQuartile, tracking.midpoint, tracking.thirdQuartile, tracking.complete)
        // Every quarter up to the current one is checked. So a jump from 10 % to 80 % sends start,
        // first quartile, midpoint and third quartile in one call, in that order.
        for (quarter in 0..quarters) {
            if (sent.add(quarter)) {
                trackerSender.send(quartiles[quarter].map { it.replace(ASSET_URI_MACRO, URLEncoder.encode(assetUri, "UTF-8")) })
            }
        }
    }

    private companion object {
        const val ASSET_URI_MACRO = "[ASSETURI]"
    }
}
