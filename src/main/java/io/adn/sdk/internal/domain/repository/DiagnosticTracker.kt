/*
 * Takes finished diagnostic JSON objects, such as DiagnosticEventBuilder output, for sending.
 */
package io.adn.sdk.internal.domain.repository

import kotlinx.serialization.json.JsonObject

internal interface DiagnosticTracker {
    /** Sends the event in the background; returns at once. */
    fun trackEvent(event: JsonObject)
}
