/*
 * An image native media: the image data goes into the UI state, and rendering the image counts
 * toward the impression.
 */
package io.adn.sdk.internal.ui.nativead

import kotlinx.coroutines.flow.update

internal class NativeImageMediaViewModel(data: Any, impressionUrls: List<String>) : NativeMediaViewModel(impressionUrls) {
    init {
        mutableUiState.update { it.copy(data = data) }
    }

    fun onImageRendered() = onMediaRendered()
}
