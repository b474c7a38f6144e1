/*
 * Native icon button size, and its black fill at alpha 0xCC of 0xFF, about 80 percent.
 */
package io.adn.sdk.internal.ui.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object UIConstants {
    val NATIVE_ICON_BUTTON_SIZE = 36.dp
    val NATIVE_ICON_BUTTON_COLOR = Color(0xCC000000)
}
