/*
 * Implements every DiagnosticReporter call as an expression returning Unit, so nothing is stored,
 * built or sent, and callers need no null checks to report.
 */
package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.publisher.AdnAdPlacement

internal class NoOpDiagnosticReporterImpl : DiagnosticReporter {
    override fun updateAdPlacement(adPlacement: AdnAdPlacement) = Unit
    override fun updateBidInfo(response: BidResponse) = Unit
    override fun updateShowStartedDate() = Unit
    override fun updateExpectedSceneCount(sceneCount: Int) = Unit
    override fun reportStart(diagnosticEventBuilder: DiagnosticEventBuilder) = Unit
    override fun reportSuccess(diagnosticEventBuilder: DiagnosticEventBuilder) = Unit
    /**
     * The exception is dropped unread, and the builder's state, reportState included, is left
     * untouched.
     */
    override fun reportFailure(diagnosticEventBuilder: DiagnosticEventBuilder, exception: AdException) = Unit
    override fun reportEvent(diagnosticEventBuilder: DiagnosticEventBuilder) = Unit
}
