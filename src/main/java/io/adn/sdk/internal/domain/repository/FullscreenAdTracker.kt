/*
 * Fullscreen variant of AdTracker; it adds nothing beyond track.
 */
package io.adn.sdk.internal.domain.repository

internal interface FullscreenAdTracker : AdTracker
