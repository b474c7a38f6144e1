package io.adn.sdk.internal.ui.utils

import coil.compose.AsyncImagePainter

/** Why the image failed to load, for the error report. */
internal fun AsyncImagePainter.State.Error.message(): String =
    result.throwable.message ?: result.throwable.javaClass.simpleName
