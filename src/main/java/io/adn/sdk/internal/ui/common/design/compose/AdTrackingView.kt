package io.adn.sdk.internal.ui.common.design.compose

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

/**
 * AndroidView wrapper that exposes an empty [FrameLayout] for tracking an ad.
 *
 * The layout is created once per [uuid] and hosted through [AndroidView].
 *
 * @param uuid The creative UUID; a new tracking layout and effect are used when it changes.
 * @param modifier Modifier applied to the tracking FrameLayout.
 * @param onViewAttached Called with the tracking View when the effect starts.
 * @param onViewDetached Called when the effect is disposed.
 */
@Composable
internal fun AdTrackingView(
    uuid: String,
    modifier: Modifier,
    onViewAttached: (View) -> Unit,
    onViewDetached: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on uuid, so recomposition keeps the same layout instance for hosting and the
    // callbacks, and a new uuid hosts the new layout.
    val trackingFrameLayout = remember(uuid) { FrameLayout(context) }

    key(uuid) {
        AndroidView(
            factory = { trackingFrameLayout },
            modifier = modifier
        )
    }

    // Keyed on uuid: a change runs onViewDetached for the old effect before onViewAttached gets
    // the new layout, and leaving composition also detaches.
    DisposableEffect(uuid) {
        onViewAttached(trackingFrameLayout)
        onDispose {
            onViewDetached()
        }
    }
}
