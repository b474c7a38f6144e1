/*
 * Exposes the ad loaders, from the file and VAST loaders up to the fullscreen and native ad
 * loaders.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.FullscreenAdLoader
import io.adn.sdk.internal.domain.repository.FullscreenAdSceneLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.repository.VastLoader

internal interface AdLoaderModule {
    val fileLoader: AdFileLoader
    val vastAdLoader: VastLoader
    val fullscreenSceneLoader: FullscreenAdSceneLoader
    /**
     * FullscreenAdLoaderImpl is built from a VastLoader and a FullscreenAdSceneLoader, and the
     * scene loader in turn takes an AdFileLoader.
     */
    val fullscreenAdLoader: FullscreenAdLoader
    val nativeAdLoader: NativeAdLoader
}
