/*
 * Robolectric tests that render native media through its Compose content in an activity, with a
 * mock server for impression URLs. A Compose state holds the shown model, so a test can swap it in
 * place. The image test checks one impression when the media is rendered and visible, tap
 * counting, a swapped model becoming visible and the old one hidden. The video test checks that
 * playback follows visibility and the play toggle.
 */
package io.adn.sdk

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.media3.ui.PlayerView
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.ui.nativead.NativeImageMediaViewModel
import io.adn.sdk.internal.ui.nativead.NativeMediaViewModel
import io.adn.sdk.internal.ui.nativead.NativeVideoMediaViewModel
import io.adn.sdk.internal.ui.nativead.compose.NativeAdMediaContent
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdMediaTest {
    @get:Rule
    val server = MockWebServer()
    private var clicks = 0

    @Before
    fun setUp() = initSdk()

    @After
    fun settle() = settleMainLooper()

    /**
     * Read inside the content, so assigning a new model recomposes with it.
     */
    private val shown = mutableStateOf<NativeMediaViewModel?>(null)

    private fun host(model: NativeMediaViewModel) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
        shown.value = model
        // Each tap on the media bumps the click count.
        setContentView(ComposeView(this).apply { setContent { NativeAdMediaContent(shown.value!!) { clicks++ } } })
    }

    @Test
    fun `an image media pings its impression once when shown and visible, reports taps, and watches a swapped media`() {
        val model = NativeImageMediaViewModel(imageFile().path, listOf(server.url("/imp").toString()))
        val activity = host(model)
        assertEquals("/imp", server.next()?.path)
        assertTrue(model.uiState.value.isVisible)

        // Another layout pass must not ping the impression again.
        activity.window.decorView.requestLayout()
        assertEquals(emptyList<String>(), server.paths())

        activity.click()
        assertEquals(1, clicks)

        // An empty URL list keeps the swapped model from sending any request.
        val next = NativeImageMediaViewModel(imageFile().path, emptyList())
        shown.value = next
        settleMainLooper()
        // Robolectric draws nothing, and Compose lays a new view out while drawing or on a layout request.
        activity.window.decorView.find(ViewRootForTest::class.java)!!.requestLayout()
        settleMainLooper()
        assertTrue(next.uiState.value.isVisible)

        // Replacing the content removes the media, so the first model must read not visible.
        activity.setContentView(FrameLayout(activity))
        settleMainLooper()
        assertFalse(model.uiState.value.isVisible)
    }

    @Test
    fun `a streamed video plays while visible until play is toggled off`() {
        val model = NativeVideoMediaViewModel(null, server.url("/v.mp4").toString(), emptyList(), AdVideoTracking())
        val activity = host(model)
        // Visibility comes from a pre-draw pass, so the looper is idled until it arrives.
        assertTrue(idleUntil { model.uiState.value.isVisible })
        val player = activity.window.decorView.find(PlayerView::class.java)!!.let { (it as PlayerView).player!! }
        assertTrue(player.playWhenReady)

        // After Play and then Pause, play must be off.
        activity.click("Play")
        activity.click("Pause")
        assertFalse(player.playWhenReady)
    }
}
