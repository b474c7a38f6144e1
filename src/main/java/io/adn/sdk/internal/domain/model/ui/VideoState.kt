/*
 * Playback states a player reports, each a singleton object matched by type.
 */
package io.adn.sdk.internal.domain.model.ui

internal sealed class VideoState {
    object Idle : VideoState()
    object Buffering : VideoState()
    object Playing : VideoState()
    object Paused : VideoState()
    object Ended : VideoState()
}
