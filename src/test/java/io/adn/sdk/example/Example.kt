/*
 * Runs a fullscreen ad with image, video and HTML scenes, then a native image ad, against a local
 * MockWebServer. It saves a screenshot at each step under target/example and prints every request
 * the server received. Native graphics mode makes view drawing produce real pixels for those
 * screenshots. The steps are ordered: each click moves the fullscreen activity on to its next
 * scene before the next screenshot, and the request log is read only after both ads have run.
 */
package io.adn.sdk.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import io.adn.sdk.click
import io.adn.sdk.find
import io.adn.sdk.idleUntil
import io.adn.sdk.imageFile
import io.adn.sdk.initSdk
import io.adn.sdk.internal.domain.model.ad.FullscreenAd
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CtaConfig
import io.adn.sdk.internal.ui.nativead.NativeImageMediaViewModel
import io.adn.sdk.internal.ui.nativead.compose.NativeAdMediaContent
import io.adn.sdk.settleMainLooper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** A publisher's app with a local ad server; see the README. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Example {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(if (request.path == "/video.mp4") "not a real video" else "")
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    private fun url(path: String) = server.url(path).toString()

    /**
     * Settles the looper first so pending Compose frames are drawn, then draws the decor view at
     * its own size into a bitmap saved as target/example/name.png, creating the folder if needed.
     */
    private fun Activity.screenshot(name: String) {
        settleMainLooper()
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/example").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        initSdk(url("/diag"))
        // The scenes play in list order; only the image scene has a CTA, labelled "Install".
        val ad = FullscreenAd(
            scenes = listOf(
                FullscreenAdScene.Image(imageFile().path, FullscreenSceneConfig(ctaConfig = CtaConfig(text = "Install"))),
                FullscreenAdScene.Video(null, url("/video.mp4")),
                FullscreenAdScene.Html("<p>Play now!</p><a href='https://advertiser.example'>Go</a>"),
            ),
            clickUrl = "https://advertiser.example/landing",
            impressionUrls = listOf(url("/impression")),
            clickUrls = listOf(url("/click")),
        )
        FullscreenAdActivity.start(app, ad)
        // start only records an intent with the app; nextStartedActivity hands that intent to
        // Robolectric, and setup takes the activity through to resumed.
        val activity = Robolectric.buildActivity(FullscreenAdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits up to five seconds for three requests; the result is ignored, so the run goes on
        // either way.
        idleUntil { server.requestCount >= 3 }
        activity.screenshot("1-image")
        // After the CTA click, Skip moves on to the video scene.
        activity.click("Install")
        activity.click("Skip")
        // A condition that is never true always pumps the looper for the full five seconds, giving
        // the video scene time to load.
        idleUntil { false }
        activity.screenshot("2-video")
        activity.click("Skip")
        val webView = activity.window.decorView.find(WebView::class.java) as WebView
        // The page-finished callback is called by hand on the WebView's client so the HTML scene
        // goes on as if its page had loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        activity.screenshot("3-html")
        activity.click("Close")
        // Prints whether the Close click left the activity finishing.
        println("fullscreen ad finished: ${activity.isFinishing}")

        // The native ad is hosted in a plain ComponentActivity through a ComposeView.
        val native = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val media = NativeImageMediaViewModel(imageFile().path, listOf(url("/native-impression")))
        native.setContentView(ComposeView(native).apply { setContent { NativeAdMediaContent(media) { println("native ad clicked") } } })
        // The screenshot waits until the view model reports the media visible.
        idleUntil { media.uiState.value.isVisible }
        native.screenshot("4-native")
        // With no text, this clicks the first clickable node.
        native.click()

        println("the ad server received:")
        // The sequence ends once two seconds pass with no request; requests print in arrival
        // order.
        generateSequence { server.takeRequest(2, TimeUnit.SECONDS) }.forEach { println("  ${it.method} ${it.path}") }
        server.shutdown()
    }
}
