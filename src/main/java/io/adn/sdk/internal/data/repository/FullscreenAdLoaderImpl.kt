/*
 * Declares the FullscreenAdLoader implementation, built on a VastLoader and a
 * FullscreenAdSceneLoader. It adds no members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.FullscreenAdLoader
import io.adn.sdk.internal.domain.repository.FullscreenAdSceneLoader
import io.adn.sdk.internal.domain.repository.VastLoader

internal class FullscreenAdLoaderImpl(
    private val vastLoader: VastLoader,
    private val fullscreenAdSceneLoader: FullscreenAdSceneLoader,
) : FullscreenAdLoader
