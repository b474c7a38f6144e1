/*
 * Robolectric tests of the diagnostic reporter against a mock server. With an endpoint set, a
 * scene-show event posts its start, success or failure as JSON carrying session, device, app and
 * system fields. Each step is sent at most once, and nothing is sent after the end. With no
 * endpoint, the reporter is a no-op that posts nothing.
 */
package io.adn.sdk

import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporterImpl
import io.adn.sdk.internal.domain.diagnostic.NoOpDiagnosticReporterImpl
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder.FullscreenSceneShow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    @get:Rule
    val server = MockWebServer()

    private fun nextEvent(): JsonObject {
        // Takes the next recorded request, failing the test when none arrived, checks that it is a
        // POST to /diag, and parses its body.
        val request = server.next() ?: error("no diagnostic request")
        assertEquals("POST /diag", "${request.method} ${request.path}")
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }

    private fun JsonObject.field(vararg path: String): String? =
        path.dropLast(1).fold(this) { json, key -> json[key]!!.jsonObject }[path.last()]?.jsonPrimitive?.content

    @Test
    fun `a scene show's start and success reach the server with the session and device`() {
        initSdk(server.url("/diag").toString())
        val reporter = SdkInjector.sdkModule.createDiagnosticReporter()
        assertTrue(reporter is DiagnosticReporterImpl)
        val show = FullscreenSceneShow(0, "Image")

        reporter.reportStart(show)
        val start = nextEvent()
        reporter.reportSuccess(show)
        val success = nextEvent()

        assertEquals("start", start.field("event", "step"))
        assertEquals("success", success.field("event", "step"))
        assertNotNull(start.field("event", "sessionId"))
        // Both steps of one show must share a session id.
        assertEquals(start.field("event", "sessionId"), success.field("event", "sessionId"))
        assertNotNull(success.field("event", "thermalState"))
        assertEquals("fullscreen_scene_show", success.field("event", "name"))
        assertEquals("io.adn.sdk", success.field("app", "packageName"))
        assertNotNull(success.field("system", "osVersion"))
    }

    @Test
    fun `start only from none, nothing after the end, failure with its message`() {
        initSdk(server.url("/diag").toString())
        val reporter = SdkInjector.sdkModule.createDiagnosticReporter()
        val show = FullscreenSceneShow(1, "Video")

        reporter.reportStart(show)
        nextEvent()
        // A second start on a started show must send nothing.
        reporter.reportStart(show)
        assertEquals(emptyList<String>(), server.paths())

        reporter.reportFailure(show, AdException("decoder failed"))
        val failure = nextEvent()
        assertEquals("failure", failure.field("event", "step"))
        assertEquals("decoder failed", failure.field("event", "error"))

        // The failure ended the show, so a success or another failure after it must stay silent.
        reporter.reportSuccess(show)
        reporter.reportFailure(show, AdException("again"))
        assertEquals(emptyList<String>(), server.paths())
    }

    @Test
    fun `with diagnostics off the reporter sends nothing`() {
        // With no endpoint passed, the factory must give the no-op reporter.
        initSdk()
        val reporter = SdkInjector.sdkModule.createDiagnosticReporter()
        assertTrue(reporter is NoOpDiagnosticReporterImpl)
        reporter.reportStart(FullscreenSceneShow(0, "Html"))
        assertEquals(emptyList<String>(), server.paths())
    }
}
