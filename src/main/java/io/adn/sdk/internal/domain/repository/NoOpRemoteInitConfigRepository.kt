package io.adn.sdk.internal.domain.repository

/** Stands for the remote init config repository while the SDK is not initialized. */
internal object NoOpRemoteInitConfigRepository : RemoteInitConfigRepository
