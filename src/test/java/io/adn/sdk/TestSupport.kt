/*
 * Helpers shared by the Robolectric tests: they reset and start the SDK's injector, make a
 * throwaway PNG, pump the main looper while polling a condition or a MockWebServer, and search
 * view and Compose semantics trees to find and click controls. The looper helpers poll in 50 ms
 * steps, so work posted to the main thread can run between checks. The semantics helpers gather
 * every ViewRootForTest under the decor view, flatten each root's semantics tree and then filter
 * it; click builds on that search.
 */
package io.adn.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** A fresh SDK module for this test's application (Robolectric makes one per test); diagnostics to [diagnosticsUrl]. */
internal fun initSdk(diagnosticsUrl: String? = null) {
    // The private static sdkModule is cleared by reflection first, so init builds a new module
    // instead of keeping one bound to an earlier test's application.
    SdkInjector::class.java.getDeclaredField("sdkModule").apply { isAccessible = true }.set(null, null)
    SdkInjector.init(RuntimeEnvironment.getApplication())
    // Diagnostics are on only when a URL is given; with null, both the flag and the URL are
    // cleared, so one test's settings never carry over to the next.
    sdkConfigsDataSource.isDiagnosticEnabled = diagnosticsUrl != null
    sdkConfigsDataSource.diagnosticsUrl = diagnosticsUrl
}

/**
 * Each call writes a new 64×64 PNG filled solid orange to its own temp file and returns that file.
 */
internal fun imageFile(): File = File.createTempFile("adn", ".png").also {
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { createGraphics().apply { color = Color.ORANGE; fillRect(0, 0, 64, 64) } }
    ImageIO.write(image, "png", it)
}

/** Runs the main looper until [done], for up to five seconds. */
internal fun idleUntil(done: () -> Boolean): Boolean {
    // 100 rounds of idling plus a 50 ms sleep give roughly five seconds; the looper is idled once
    // before the first check, even when done is already true.
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/**
 * Runs what the main looper has left: Robolectric drops it after a test, and a Compose frame
 * dropped there leaves Compose's dispatcher waiting for good in later tests.
 */
internal fun settleMainLooper() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

/** The next request within [seconds], running the main looper meanwhile. */
internal fun MockWebServer.next(seconds: Long = 5): RecordedRequest? {
    // There are seconds × 20 polls of 50 ms each, so the default of 5 gives 100 polls.
    repeat((seconds * 20).toInt()) {
        ShadowLooper.idleMainLooper()
        takeRequest(50, TimeUnit.MILLISECONDS)?.let { return it }
    }
    return null
}

/**
 * Collects paths until one whole window of seconds passes with no request, so the call always
 * takes at least that long; a null path becomes "".
 */
internal fun MockWebServer.paths(seconds: Long = 1): List<String> =
    generateSequence { next(seconds) }.map { it.path.orEmpty() }.toList()

/**
 * Searches depth first, parent before children; the view itself wins, then the first match in
 * child order; null if nothing matches.
 */
internal fun View.find(type: Class<*>): View? =
    takeIf { type.isInstance(it) } ?: (this as? ViewGroup)?.let { (0 until childCount).firstNotNullOfOrNull { i -> getChildAt(i).find(type) } }

/**
 * Does not look inside a ViewRootForTest once one is found.
 */
private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
    is ViewRootForTest -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * A node matches only when one of its Text entries equals text exactly; nodes without Text are
 * skipped.
 */
internal fun Activity.nodesWithText(text: String): List<SemanticsNode> =
    window.decorView.composeRoots().flatMap { it.semanticsOwner.rootSemanticsNode.all() }
        .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Clicks the enabled control that shows [text], or with none the first clickable. */
internal fun Activity.click(text: String? = null) {
    val nodes = if (text == null) window.decorView.composeRoots().flatMap { it.semanticsOwner.rootSemanticsNode.all() } else nodesWithText(text)
    val node = nodes.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config } ?: error("no clickable '$text'")
    // The click's return value is ignored.
    node.config[SemanticsActions.OnClick].action!!.invoke()
    // Runs 100 ms of main-looper tasks so the recomposition after the click settles.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
}
