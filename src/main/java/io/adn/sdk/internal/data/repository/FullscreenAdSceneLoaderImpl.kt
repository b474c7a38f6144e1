/*
 * Declares the FullscreenAdSceneLoader implementation, built on an AdFileLoader and an
 * AdVideoLoader, with no members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.FullscreenAdSceneLoader

internal class FullscreenAdSceneLoaderImpl(
    private val fileLoader: AdFileLoader,
    private val videoLoader: AdVideoLoader,
) : FullscreenAdSceneLoader
