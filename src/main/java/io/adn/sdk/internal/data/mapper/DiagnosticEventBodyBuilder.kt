/*
 * Wraps a diagnostic event in a JSON envelope of device, app and SDK details. It then serialises
 * the envelope to a string, which DiagnosticTrackerImpl POSTs.
 */
package io.adn.sdk.internal.data.mapper

import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class DiagnosticEventBodyBuilder(
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val sdkConfigDataSource: SdkConfigDataSource,
) {
    /**
     * Every source is read at call time, so the output reflects the current config. The shape is
     * {"event":…,"system":{…},"app":{…},"sdk":{…}}.
     */
    fun build(event: JsonObject): String = buildJsonObject {
        put("event", event)
        put("system", buildJsonObject {
            put("osVersion", systemInfoDataSource.osVersion)
            put("deviceModel", systemInfoDataSource.deviceModel)
        })
        put("app", buildJsonObject {
            put("packageName", appInfoDataSource.packageName)
            // A null version is written as JSON null, so the key is always present.
            put("appVersion", appInfoDataSource.appVersion)
        })
        put("sdk", buildJsonObject {
            // This is likewise written as JSON null when no extraInitDebug is set.
            put("extraInitDebug", sdkConfigDataSource.initConfig.extraInitDebug)
        })
    }.toString()
}
