/*
 * Fires ad tracking GETs in the background and turns each failed one into a TrackingFailure
 * diagnostic event.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** GETs tracking URLs off the caller's thread; a URL that fails is reported as a diagnostic event. */
internal class AdTrackerSenderImpl(
    private val remoteDataSource: RemoteDataSource,
    private val diagnosticReporter: DiagnosticReporter,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) {
    /**
     * Returns at once and gives each URL its own coroutine, so requests run in parallel in no set
     * order. An empty list sends nothing, and a duplicate URL is sent twice.
     */
    fun send(urls: List<String>) {
        urls.forEach { url ->
            scope.launch {
                // False covers both an error status and a request that threw, since
                // RemoteDataSource answers false instead of throwing.
                if (!remoteDataSource.get(url)) {
                    diagnosticReporter.reportEvent(DiagnosticEventBuilder.TrackingFailure(url))
                }
            }
        }
    }
}
