package io.adn.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import io.adn.sdk.internal.di.SdkInjector
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A fresh SDK module for this test's application (Robolectric makes one per test). */
internal fun initSdk() {
    SdkInjector::class.java.getDeclaredField("sdkModule").apply { isAccessible = true }.set(null, null)
    SdkInjector.init(RuntimeEnvironment.getApplication())
}

/** Runs the main looper until [done], for up to five seconds; background work goes on meanwhile. */
internal fun idleUntil(done: () -> Boolean): Boolean {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/** The paths the server received within [seconds], in order. */
internal fun MockWebServer.paths(seconds: Long = 2): List<String> =
    generateSequence { takeRequest(seconds, TimeUnit.SECONDS) }.map { it.path.orEmpty() }.toList()

internal fun MockWebServer.next(seconds: Long = 5): RecordedRequest? = takeRequest(seconds, TimeUnit.SECONDS)

private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
    is ViewRootForTest -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The merged semantics nodes on screen that show [text]. */
internal fun Activity.nodesWithText(text: String): List<SemanticsNode> =
    window.decorView.composeRoots().flatMap { it.semanticsOwner.rootSemanticsNode.all() }
        .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Clicks the control that shows [text]. */
internal fun Activity.click(text: String) {
    val node = nodesWithText(text).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        ?: error("no clickable '$text'")
    node.config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}
