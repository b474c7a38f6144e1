/*
 * Sends diagnostic events in the background to a configured URL, after DiagnosticEventBodyBuilder
 * wraps them.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.mapper.DiagnosticEventBodyBuilder
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import io.adn.sdk.internal.domain.repository.DiagnosticTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** POSTs each event to the diagnostics URL of the SDK config; with no URL set, nothing is sent. */
internal class DiagnosticTrackerImpl(
    private val remoteDataSource: RemoteDataSource,
    private val diagnosticEventBodyBuilder: DiagnosticEventBodyBuilder,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : DiagnosticTracker {

    override fun trackEvent(event: JsonObject) {
        // The URL is read from the shared sdkConfigsDataSource on every call, so setting or
        // clearing it takes effect from the next event.
        val url = sdkConfigsDataSource.diagnosticsUrl ?: return
        // The body is built on the caller's thread before the launch. It therefore captures the
        // config and app details as they were when the event was tracked.
        val body = diagnosticEventBodyBuilder.build(event)
        // The POST result is not checked: RemoteDataSource logs a failure, and the event is then
        // dropped.
        scope.launch { remoteDataSource.post(url, body) }
    }
}
