/*
 * Integer x and y of a click; equal coordinates compare equal.
 */
package io.adn.sdk.internal.ui.common.model

internal data class ClickPosition(val x: Int, val y: Int)
