package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticAdCache
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.model.analytics.DiagnosticReportState
import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository
import io.adn.sdk.internal.domain.repository.DiagnosticTracker
import io.adn.sdk.publisher.AdnAdPlacement

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Concrete implementation of [DiagnosticReporter].
 *
 * It has a cache filled with information through the ad lifecycle.
 *
 * It is also responsible for providing device metrics (e.g., thermal state)
 * included in diagnostic events with proper diagnostic state tracking.
 *
 * @property deviceMetricsRepository Provider for device metrics like thermal state.
 */
internal class DiagnosticReporterImpl(
    private val tracker: DiagnosticTracker,
    private val cache: DiagnosticAdCache,
    private val deviceMetricsRepository: DeviceMetricsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : DiagnosticReporter {

    override fun updateAdPlacement(adPlacement: AdnAdPlacement) {
        cache.adPlacement = adPlacement
    }

    override fun updateBidInfo(response: BidResponse) {
        cache.bidExtra = response.extras
    }

    /**
     * The timestamp is taken in UTC at this call, not when a later event is sent.
     */
    override fun updateShowStartedDate() {
        cache.showStartDate = utcNow()
    }

    override fun updateExpectedSceneCount(sceneCount: Int) {
        cache.expectedSceneCount = sceneCount
    }

    override fun reportStart(diagnosticEventBuilder: DiagnosticEventBuilder) {
        // Only the first Start per builder is sent; a repeated call finds state Start and returns.
        report(diagnosticEventBuilder, expectedState = DiagnosticReportState.None, newState = DiagnosticReportState.Start) {
            if (diagnosticEventBuilder.shouldIncludeDeviceMetrics()) {
                diagnosticEventBuilder.enrichWithThermalState(
                    deviceMetricsRepository.getCurrentThermalState()
                )
            }
            tracker.trackEvent(diagnosticEventBuilder.buildStart())
        }
    }

    override fun reportSuccess(diagnosticEventBuilder: DiagnosticEventBuilder) {
        report(diagnosticEventBuilder, newState = DiagnosticReportState.End) {
            if (diagnosticEventBuilder.shouldIncludeDeviceMetrics()) {
                diagnosticEventBuilder.enrichWithThermalState(
                    deviceMetricsRepository.getCurrentThermalState()
                )
            }
            tracker.trackEvent(diagnosticEventBuilder.buildSuccess())
        }
    }

    override fun reportFailure(diagnosticEventBuilder: DiagnosticEventBuilder, exception: AdException) {
        report(diagnosticEventBuilder, newState = DiagnosticReportState.End) {
            if (diagnosticEventBuilder.shouldIncludeDeviceMetrics()) {
                diagnosticEventBuilder.enrichWithThermalState(
                    deviceMetricsRepository.getCurrentThermalState()
                )
            }
            tracker.trackEvent(diagnosticEventBuilder.buildFailure(exception))
        }
    }

    override fun reportEvent(diagnosticEventBuilder: DiagnosticEventBuilder) {
        // No state check and no coroutine: the event is built and tracked on the caller's thread
        // every time this is called.
        diagnosticEventBuilder.updateData(cache)
        tracker.trackEvent(diagnosticEventBuilder.build())
    }

    /**
     * Determines whether thermal state information should be included in the diagnostic event.
     * Only AdLoading and FullscreenSceneShow events include thermal state.
     */
    private fun DiagnosticEventBuilder.shouldIncludeDeviceMetrics(): Boolean {
        return this is DiagnosticEventBuilder.AdLoading || this is DiagnosticEventBuilder.FullscreenSceneShow
    }

    /**
     * Handles the reporting process for a diagnostic event.
     *
     * Validates the current diagnostic state before reporting and ensures that the event
     * transitions to the correct state after sending.
     *
     * Diagnostic State Transitions:
     * - `reportStart`: Verifies that the state is `None` before reporting.
     *   Updates the state to [DiagnosticReportState.Start].
     * - `reportSuccess` / `reportFailure`: Verifies that the state is not already
     *   [DiagnosticReportState.End] before reporting. Updates the state to [DiagnosticReportState.End].
     * - `reportEvent`: Isn't included in the state validation because it can be called multiple times
     *   throughout the lifecycle without impacting the state transitions.
     *
     * @param observationState The event builder holding the current state of the diagnostic report.
     * Used to validate if the event should be reported based on the current process.
     * @param expectedState The state expected before reporting the event.
     * If provided, the reporter ensures the current state matches this value before proceeding.
     * @param newState The state the event moves to once reported; nothing is reported if it is already in it.
     * @param block The action to execute if the event is allowed to report.
     */
    private fun report(
        observationState: DiagnosticEventBuilder,
        expectedState: DiagnosticReportState? = null,
        newState: DiagnosticReportState,
        block: () -> Unit
    ) {
        // Only reportStart passes an expected state, so Start is sent only from None; success and
        // failure may be sent even if Start never was.
        if (expectedState != null && observationState.reportState != expectedState) {
            return
        }

        // A builder already in the target state is skipped, so a second success or failure after
        // End is dropped.
        if (observationState.reportState == newState) {
            return
        }

        // Runs on the IO dispatcher under a SupervisorJob, so one failing report does not cancel
        // others. The state is set before launching, so a repeated call made meanwhile is skipped.
        observationState.reportState = newState
        scope.launch {
            // Cache data is applied when the coroutine runs, not when report is called, so cache
            // updates made in between are included.
            observationState.updateData(cache)
            block()
        }
    }
}
