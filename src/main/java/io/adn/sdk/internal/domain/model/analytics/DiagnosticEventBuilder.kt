/*
 * Turns one diagnostic observation into JSON: each subclass fixes the event name and its extra
 * fields, callers may attach the shared cache and a thermal reading, and every build writes the
 * name, optional step and error, fields, thermal state, then cache values, in that order.
 */
package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.internal.domain.error.AdException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Builds the events of one diagnostic observation. [reportState] is where the observation stands
 * (see DiagnosticReporterImpl); the build calls make the event as JSON.
 */
internal sealed class DiagnosticEventBuilder(private val name: String) {
    /**
     * Volatile, so a write on one thread is seen by reads on others; this class never changes it
     * from None.
     */
    @Volatile
    var reportState: DiagnosticReportState = DiagnosticReportState.None

    /**
     * Keeps a reference, not a copy, so cache changes made after updateData appear in later
     * builds.
     */
    private var cache: DiagnosticAdCache? = null
    private var thermalState: Int? = null

    protected open val fields: Map<String, String> = emptyMap()

    fun updateData(cache: DiagnosticAdCache) {
        this.cache = cache
    }

    fun enrichWithThermalState(thermalState: Int) {
        this.thermalState = thermalState
    }

    fun buildStart(): JsonObject = build("start")

    fun buildSuccess(): JsonObject = build("success")

    fun buildFailure(exception: AdException): JsonObject = build("failure", exception.message)

    fun build(): JsonObject = build(null)

    /**
     * A later put replaces an earlier one with the same key. For FullscreenSceneShow(2,
     * "video").buildStart(), the object holds name fullscreen_scene_show, step start, sceneIndex
     * as the string "2" and sceneType video, followed by the cache keys, with null values written
     * as JSON null.
     */
    private fun build(step: String?, error: String? = null): JsonObject = buildJsonObject {
        put("name", name)
        step?.let { put("step", it) }
        error?.let { put("error", it) }
        fields.forEach { (key, value) -> put(key, value) }
        thermalState?.let { put("thermalState", it) }
        cache?.let { cache ->
            put("sessionId", cache.sessionId)
            put("initStartDate", cache.initStartDate)
            put("extraInitDebug", cache.extraInitDebug)
            put("adPlacement", cache.adPlacement?.id)
            put("bidExtra", cache.bidExtra)
            put("showStartDate", cache.showStartDate)
            put("expectedSceneCount", cache.expectedSceneCount)
        }
    }

    class AdLoading : DiagnosticEventBuilder("ad_loading")

    class FullscreenSceneShow(sceneIndex: Int, sceneType: String) : DiagnosticEventBuilder("fullscreen_scene_show") {
        override val fields = mapOf("sceneIndex" to sceneIndex.toString(), "sceneType" to sceneType)
    }

    class UserInteraction(type: String) : DiagnosticEventBuilder("user_interaction") {
        override val fields = mapOf("type" to type)
    }

    class TrackingFailure(url: String) : DiagnosticEventBuilder("tracking_failure") {
        override val fields = mapOf("url" to url)
    }
}
