/*
 * Robolectric tests checking that the SDK's trackers send their pings through its HTTP stack. They
 * cover fullscreen impression pings, video quartile pings with the asset URI filled in, failed
 * pings reported to diagnostics, and an injected custom engine. Each test resets the SDK with
 * initSdk, takes its factories from SdkInjector.sdkModule and reads what the MockWebServer rule
 * recorded.
 */
package io.adn.sdk

import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.injectCustomHttpClient
import io.adn.sdk.internal.di.modules.provideUserAgent
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respondOk
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it; it answers 500
     * for /fail and 200 for any other path.
     */
    @get:Rule
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(if (request.path == "/fail") 500 else 200)
        }
    }

    private fun url(path: String) = server.url(path).toString()

    @Test
    fun `a fullscreen tracker pings each URL with the SDK's user agent`() {
        initSdk()
        val module = SdkInjector.sdkModule
        module.createFullscreenAdTracker(module.createDiagnosticReporter()).track(listOf(url("/imp"), url("/imp2")))
        // Order isn't asserted, only the set of paths; listOfNotNull drops a request that never
        // came within five seconds.
        val requests = listOfNotNull(server.next(), server.next())
        assertEquals(setOf("/imp", "/imp2"), requests.map { it.path }.toSet())
        assertEquals(provideUserAgent(RuntimeEnvironment.getApplication()), requests[0].getHeader("User-Agent"))
    }

    @Test
    fun `each video quartile is pinged once, with the asset URI filled`() {
        initSdk()
        val module = SdkInjector.sdkModule
        val tracking = AdVideoTracking(
            start = listOf(url("/start?asset=[ASSETURI]")), firstQuartile = listOf(url("/q1")),
            midpoint = listOf(url("/mid")), thirdQuartile = listOf(url("/q3")), complete = listOf(url("/end")),
        )
        // The asset URI contains a space, so the expected query shows its encoding: ":" becomes
        // %3A, "/" becomes %2F and the space becomes "+".
        val tracker = module.createAdVideoTracker("https://cdn.example/v 1.mp4", tracking, module.createDiagnosticReporter())

        // With a duration of 1000: 0 gives start, 300 passes the 250 quarter, and 600 passes 500
        // but not 750; the repeated 300 feeds a duplicate report.
        listOf(0L, 300L, 300L, 600L).forEach { tracker.onProgress(PlaybackProgress(it, 1_000L)) }
        // paths returns after one second with no new request, and the comparison is on sets.
        assertEquals(setOf("/start?asset=https%3A%2F%2Fcdn.example%2Fv+1.mp4", "/q1", "/mid"), server.paths().toSet())

        // Reaching 1000 of 1000 crosses the third quartile and completion in one report; the
        // repeat is a duplicate.
        listOf(1_000L, 1_000L).forEach { tracker.onProgress(PlaybackProgress(it, 1_000L)) }
        assertEquals(setOf("/q3", "/end"), server.paths().toSet())
    }

    @Test
    fun `a failed ping is reported to diagnostics and throws nothing`() {
        initSdk(url("/diag"))
        val module = SdkInjector.sdkModule
        // There are two kinds of failure: /fail answers 500, and port 1 on the loopback address
        // refuses the connection, so that ping never reaches the server.
        module.createNativeAdTracker(module.createDiagnosticReporter()).track(listOf(url("/fail"), "http://127.0.0.1:1/refused"))

        // Drains until five seconds pass with no request; diagnostics reports arrive as POST
        // bodies to /diag.
        val requests = generateSequence { server.next() }.toList()
        val reported = requests.filter { it.path == "/diag" }.map { it.body.readUtf8() }
        assertEquals(listOf("/fail"), requests.map { it.path }.filter { it != "/diag" })
        assertTrue(reported.any { "tracking_failure" in it && "/fail" in it })
        assertTrue(reported.any { "tracking_failure" in it && "/refused" in it })
    }

    /**
     * The engine is injected before initSdk so that the module built there uses it.
     */
    @Test
    fun `an engine injected before first use carries the SDK's requests`() {
        val engine = MockEngine { respondOk() }
        injectCustomHttpClient(engine)
        try {
            initSdk()
            val module = SdkInjector.sdkModule
            module.createFullscreenAdTracker(module.createDiagnosticReporter()).track(listOf(url("/imp")))
            assertTrue(idleUntil { engine.requestHistory.isNotEmpty() })
            assertEquals("/imp", engine.requestHistory.single().url.encodedPath)
            // The mock engine answered, so the real server must have received nothing.
            assertEquals(emptyList<String>(), server.paths())
        } finally {
            // The top-level customHttpClientEngine field is cleared by reflection in finally, so
            // later tests use the default engine even if an assertion here fails.
            Class.forName("io.adn.sdk.internal.di.modules.NetworkModuleKt").getDeclaredField("customHttpClientEngine")
                .apply { isAccessible = true }.set(null, null)
        }
    }
}
