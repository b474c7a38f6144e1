/*
 * Describes the app an ad promotes; icon gives a Compose painter for its icon URL, or null when
 * there is none.
 */
package io.adn.sdk.internal.ui.fullscreen.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

internal class PromotedAppUiState(val name: String, val iconUrl: String? = null, val ctaText: String? = null)

@Composable
internal fun PromotedAppUiState.icon(): Painter? = iconUrl?.let { rememberAsyncImagePainter(it) }
