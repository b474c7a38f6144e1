/*
 * Makes a NativeAdTracker that forwards every AdTracker call to the given tracker through
 * delegation.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AdTracker
import io.adn.sdk.internal.domain.repository.NativeAdTracker

internal class NativeAdTrackerImpl(adTracker: AdTracker) : NativeAdTracker, AdTracker by adTracker
