/*
 * Robolectric tests that start the real fullscreen ad activity with image scenes, using a mock
 * server for impression and click URLs. They check that the impression is pinged on show, and that
 * CTA and media taps ping the click URL and open the landing page with a VIEW intent. They also
 * check that the close countdown blocks closing unless fake click turns a tap on it into a
 * click-through, and that Skip then Close walk through the scenes and finish the activity.
 */
package io.adn.sdk

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import io.adn.sdk.internal.domain.model.ad.FullscreenAd
import io.adn.sdk.internal.domain.model.ad.FullscreenAdScene
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CtaConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.RedirectionStrategy
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullscreenAdTest {
    @get:Rule
    val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = initSdk()

    @After
    fun settle() = settleMainLooper()

    private fun show(vararg configs: FullscreenSceneConfig) =
        FullscreenAdActivity.start(app, FullscreenAd(
            scenes = configs.map { FullscreenAdScene.Image(imageFile().path, it) },
            clickUrl = "https://advertiser.example/landing",
            impressionUrls = listOf(server.url("/imp").toString()),
            clickUrls = listOf(server.url("/click").toString()),
        )).let { Robolectric.buildActivity(FullscreenAdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get() }

    /**
     * Only a VIEW intent counts as an opened URL; any other intent, or none, gives null.
     */
    private fun openedUrl(): String? = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun `image scenes show one after another, with impression, click-through and close`() {
        val activity = show(FullscreenSceneConfig(ctaConfig = CtaConfig(text = "Install")), FullscreenSceneConfig())
        assertEquals("/imp", server.next()?.path)

        activity.click("Install")
        assertEquals("/click", server.next()?.path)
        assertEquals("https://advertiser.example/landing", openedUrl())

        // The first of two scenes offers Skip, and the last offers Close.
        activity.click("Skip")
        activity.click("Close")
        assertTrue(activity.isFinishing)
        // Moving to the second scene must not ping the impression again.
        assertEquals(emptyList<String>(), server.paths())
    }

    @Test
    fun `a tap on the close countdown is a click-through only with fake click`() {
        val fake = show(FullscreenSceneConfig(closeConfig = CloseConfig(delay = 5, fakeClick = true)))
        assertEquals("/imp", server.next()?.path)
        fake.click("5")
        assertEquals("/click", server.next()?.path)
        assertEquals("https://advertiser.example/landing", openedUrl())

        initSdk()
        val plain = show(FullscreenSceneConfig(closeConfig = CloseConfig(delay = 5)))
        assertEquals("/imp", server.next()?.path)
        plain.click("5")
        assertEquals(emptyList<String>(), server.paths())
        assertNull(openedUrl())
        assertTrue(!plain.isFinishing)

        // Six seconds passes the five one-second countdown steps, after which Close is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        plain.click("Close")
        assertTrue(plain.isFinishing)
    }

    @Test
    fun `a media tap opens the click URL unless redirection is disabled`() {
        val disabled = show(FullscreenSceneConfig(redirectionStrategy = RedirectionStrategy.Disabled))
        assertEquals("/imp", server.next()?.path)
        disabled.tapCenter()
        // With redirection disabled, the tap must neither open the URL nor ping the click URLs.
        assertNull(openedUrl())
        assertEquals(emptyList<String>(), server.paths())

        initSdk()
        val enabled = show(FullscreenSceneConfig())
        assertEquals("/imp", server.next()?.path)
        enabled.tapCenter()
        assertEquals("/click", server.next()?.path)
        assertEquals("https://advertiser.example/landing", openedUrl())
    }

    private fun android.app.Activity.tapCenter() {
        val view = window.decorView
        val (x, y) = view.width / 2f to view.height / 2f
        // A down then an up at the decor view's center, 10 ms apart, make one tap; idling the main
        // looper lets its handlers run.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
