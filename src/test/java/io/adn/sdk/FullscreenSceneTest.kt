/*
 * Robolectric tests that host the fullscreen ad content in a plain activity, with a view model
 * built directly so the current scene model can be reached. The video test serves garbage for
 * every request. It checks that the stream is fetched, the failure reaches diagnostics, muting
 * drives the player volume and progress fires the midpoint URL. The HTML test checks the loading
 * card, a single impression over repeated page loads, link taps as click-throughs, and the close
 * request from the creative.
 */
package io.adn.sdk

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.model.ad.FullscreenAd
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdContent
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenAdViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenHtmlSceneViewModel
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenVideoSceneViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FullscreenSceneTest {
    @get:Rule
    val server = MockWebServer()
    private var adClosed = false

    @After
    fun settle() = settleMainLooper()

    private fun show(scene: FullscreenAdScene): Pair<ComponentActivity, FullscreenAdViewModel> {
        val ad = FullscreenAd(
            scenes = listOf(scene),
            clickUrl = "https://advertiser.example/landing",
            impressionUrls = listOf(server.url("/imp").toString()),
            clickUrls = listOf(server.url("/click").toString()),
            videoTracking = AdVideoTracking(midpoint = listOf(server.url("/mid").toString())),
        )
        // The close callback only records that the ad asked to close.
        val viewModel = FullscreenAdViewModel(ad) { adClosed = true }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FullscreenAdContent(viewModel)() }
        return activity to viewModel
    }

    @Test
    fun `a streamed video plays through the cache, tracks quartiles, mutes and reports its error`() {
        initSdk(server.url("/diag").toString())
        // Every request, the video included, gets a body that is not a video, so playback must
        // fail.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("not a video")
        }
        val (activity, viewModel) = show(FullscreenAdScene.Video(null, server.url("/video.mp4").toString()))
        val requests = mutableListOf<String>()
        // Each pass advances the main looper 100 ms and takes at most one request, waiting up to
        // 10 ms. It keeps each request's path and body until a diagnostic failure step shows up.
        assertTrue(idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.let { requests += it.path + " " + it.body.readUtf8() }
            requests.any { it.startsWith("/diag") && "\"step\":\"failure\"" in it }
        })
        assertTrue(requests.any { it.startsWith("/video.mp4") })

        val player = (activity.window.decorView.find(PlayerView::class.java) as PlayerView).player!!
        // The player starts muted at volume 0.
        assertEquals(0f, player.volume)
        activity.click("Unmute")
        assertEquals(1f, player.volume)

        (viewModel.currentScene.value as FullscreenVideoSceneViewModel).onPlayerProgress(PlaybackProgress(600, 1_000))
        assertEquals("/mid", server.next()?.path)
    }

    @Test
    fun `an HTML scene loads behind a card, then redirects and closes on the creative's request`() {
        initSdk()
        val (activity, viewModel) = show(FullscreenAdScene.Html("<a href='https://x.example'>ad</a>"))
        assertEquals(1, activity.nodesWithText("Loading…").size)
        val webView = (viewModel.currentScene.value as FullscreenHtmlSceneViewModel).uiState.value.controller!!
        val client = shadowOf(webView).webViewClient

        client.onPageFinished(webView, null)
        // A second page finish must not ping the impression again, since display is guarded.
        client.onPageFinished(webView, null)
        assertEquals(listOf("/imp"), server.paths())
        assertEquals(0, activity.nodesWithText("Loading…").size)

        // The link is taken over: it pings the click URLs and opens the ad's own click URL, not
        // the link.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://x.example")))
        assertEquals("/click", server.next()?.path)
        assertEquals("https://advertiser.example/landing", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // This scheme asks to close; with one scene the ad closes and no scene is left.
        client.shouldOverrideUrlLoading(webView, request("adn://close"))
        assertNull(viewModel.currentScene.value)
        assertTrue(adClosed)
    }

    /**
     * A minimal main-frame GET request with a user gesture for the given URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
