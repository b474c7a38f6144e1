/*
 * Reports taps on a composable with their position in pixels within that element, truncated to
 * Int. Keying pointerInput on the element restarts detection when the element changes.
 */
package io.adn.sdk.internal.ui.utils

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import io.adn.sdk.publisher.AdnClickElement

internal fun Modifier.clickWithCoordinates(
    element: AdnClickElement,
    onClickRaw: (AdnClickElement, Int, Int) -> Unit,
): Modifier = pointerInput(element) {
    detectTapGestures { offset -> onClickRaw(element, offset.x.toInt(), offset.y.toInt()) }
}
