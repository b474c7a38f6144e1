package io.adn.sdk.internal.ui.nativead

/**
 * What a native ad's media shows: an image ([data], a file or URL) or a video ([filePath] cached,
 * else [videoUrl] streamed). The video plays while [isVisible] and [shouldPlay].
 */
internal data class NativeMediaUiState(
    val uuid: String,
    val data: Any? = null,
    val filePath: String? = null,
    val videoUrl: String? = null,
    val isVisible: Boolean = false,
    val shouldPlay: Boolean = true,
    val lastPosition: Long = 0L,
    val isMuted: Boolean = true,
)
