/*
 * Provides native-media mute and play toggles built on WordButton. Each renders nothing unless
 * visible, labels the action a tap takes and passes the inverted flag to its callback; when
 * enabled is false it stays shown but ignores taps.
 */
package io.adn.sdk.internal.ui.common.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
internal fun MuteButton(
    visible: Boolean,
    muted: Boolean,
    onVolumeToggle: (Boolean) -> Unit,
    size: Dp,
    color: Color,
    enabled: Boolean = true,
) {
    if (visible) WordButton(if (muted) "Unmute" else "Mute", { onVolumeToggle(!muted) }, color = color, size = size, enabled = enabled)
}

@Composable
internal fun PlayButton(
    visible: Boolean,
    playing: Boolean,
    onPlayToggle: (Boolean) -> Unit,
    size: Dp,
    color: Color,
    enabled: Boolean = true,
) {
    if (visible) WordButton(if (playing) "Pause" else "Play", { onPlayToggle(!playing) }, color = color, size = size, enabled = enabled)
}
