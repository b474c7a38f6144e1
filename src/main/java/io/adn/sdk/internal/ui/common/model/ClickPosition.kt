package io.adn.sdk.internal.ui.common.model

/** Where a click landed, in pixels of the clicked element. */
internal data class ClickPosition(val x: Int, val y: Int)
