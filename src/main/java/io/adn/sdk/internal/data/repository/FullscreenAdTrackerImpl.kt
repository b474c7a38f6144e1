/*
 * Makes a FullscreenAdTracker that forwards every AdTracker call to the given tracker through
 * delegation.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AdTracker
import io.adn.sdk.internal.domain.repository.FullscreenAdTracker

internal class FullscreenAdTrackerImpl(adTracker: AdTracker) : FullscreenAdTracker, AdTracker by adTracker
