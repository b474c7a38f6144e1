package io.adn.sdk.internal.domain.model.ad

/** A video's position and duration, in milliseconds. */
internal data class PlaybackProgress(val position: Long, val duration: Long)
