/*
 * Creates PlayerViews with the playback controller turned off, so users see no playback controls.
 */
package io.adn.sdk.internal.data.repository.streaming

import android.content.Context
import androidx.media3.ui.PlayerView

internal class PlayerViewFactory(private val context: Context) {
    fun create(): PlayerView = PlayerView(context).apply { useController = false }
}
