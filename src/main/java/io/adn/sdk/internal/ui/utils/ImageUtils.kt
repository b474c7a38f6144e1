/*
 * Gives a Coil load error's message, or the exception's class name when it has none.
 */
package io.adn.sdk.internal.ui.utils

import coil.compose.AsyncImagePainter

internal fun AsyncImagePainter.State.Error.message(): String =
    result.throwable.message ?: result.throwable.javaClass.simpleName
