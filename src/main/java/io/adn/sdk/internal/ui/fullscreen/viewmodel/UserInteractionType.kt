/*
 * Interaction kinds; trackUserInteraction reports the constant's name as a diagnostic.
 */
package io.adn.sdk.internal.ui.fullscreen.viewmodel

internal enum class UserInteractionType { Touch }
