/*
 * Factory functions for the diagnostic reporter and the ad trackers; each tracker is tied to the
 * reporter passed in.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.repository.AdVideoTrackerImpl
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.repository.FullscreenAdTracker
import io.adn.sdk.internal.domain.repository.NativeAdTracker

internal interface AnalyticsModule {
    fun createDiagnosticReporter(): DiagnosticReporter
    fun createFullscreenAdTracker(diagnosticReporter: DiagnosticReporter): FullscreenAdTracker
    fun createNativeAdTracker(diagnosticReporter: DiagnosticReporter): NativeAdTracker
    /**
     * Each video needs its own tracker because AdVideoTrackerImpl remembers which quartiles it has
     * sent. Sharing one tracker across videos would suppress later videos' pings.
     */
    fun createAdVideoTracker(
        assetUri: String,
        tracking: AdVideoTracking,
        diagnosticReporter: DiagnosticReporter
    ): AdVideoTrackerImpl
}
