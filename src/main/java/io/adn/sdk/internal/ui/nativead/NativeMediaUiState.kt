package io.adn.sdk.internal.ui.nativead

/** An image ([data]) or a video ([filePath], else [videoUrl]), played while [isVisible] and [shouldPlay]. */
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
