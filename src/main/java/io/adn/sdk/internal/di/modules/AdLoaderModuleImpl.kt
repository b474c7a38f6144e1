/*
 * Builds the ad-loading object graph lazily: each loader is created on first access and then
 * reused for the life of this module instance. Full-screen ads go through fullscreenAdLoader,
 * which combines VAST loading with scene loading. Scenes in turn pull in files and video, and
 * video is handed both a file loader and a streaming loader fed by the player cache. Dependencies
 * from other modules are fetched from SdkInjector.sdkModule inside each initializer, so that
 * module must be ready before any property here is first read.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.data.parser.VastParser
import io.adn.sdk.internal.data.repository.AdFileLoaderImpl
import io.adn.sdk.internal.data.repository.AdVideoLoader
import io.adn.sdk.internal.data.repository.FirstChunkSizeCalculatorImpl
import io.adn.sdk.internal.data.repository.FullscreenAdLoaderImpl
import io.adn.sdk.internal.data.repository.FullscreenAdSceneLoaderImpl
import io.adn.sdk.internal.data.repository.NativeAdLoaderImpl
import io.adn.sdk.internal.data.repository.VastLoaderImpl
import io.adn.sdk.internal.data.repository.streaming.StreamingVideoLoader
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.FirstChunkSizeCalculator
import io.adn.sdk.internal.domain.repository.FullscreenAdLoader
import io.adn.sdk.internal.domain.repository.FullscreenAdSceneLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.repository.VastLoader

internal class AdLoaderModuleImpl : AdLoaderModule {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * instance.
     */
    override val fileLoader: AdFileLoader by lazy {
        val sdkModule = SdkInjector.sdkModule

        AdFileLoaderImpl(
            remoteDataSource = sdkModule.remoteDataSource,
            storageRepository = sdkModule.storageRepository,
            assetDownloadMetricsRepository = sdkModule.assetDownloadMetricsRepository
        )
    }

    private val vastParser: VastParser by lazy {
        VastParser()
    }

    override val vastAdLoader: VastLoader by lazy {
        val sdkModule = SdkInjector.sdkModule

        VastLoaderImpl(
            vastParser = vastParser,
            remoteDataSource = sdkModule.remoteDataSource
        )
    }

    /**
     * Reading this forces fileLoader and videoLoader to be built as well, and through videoLoader
     * also the streaming loader and the chunk-size calculator.
     */
    override val fullscreenSceneLoader: FullscreenAdSceneLoader by lazy {
        FullscreenAdSceneLoaderImpl(
            fileLoader = fileLoader,
            videoLoader = videoLoader
        )
    }

    override val fullscreenAdLoader: FullscreenAdLoader by lazy {
        FullscreenAdLoaderImpl(
            vastLoader = vastAdLoader,
            fullscreenAdSceneLoader = fullscreenSceneLoader
        )
    }

    private val firstChunkSizeCalculator: FirstChunkSizeCalculator by lazy {
        FirstChunkSizeCalculatorImpl()
    }

    private val streamingVideoLoader: StreamingVideoLoader by lazy {
        val sdkModule = SdkInjector.sdkModule
        StreamingVideoLoader(sdkModule.playerCacheDataSourceFactory, firstChunkSizeCalculator)
    }

    private val videoLoader: AdVideoLoader by lazy {
        val sdkModule = SdkInjector.sdkModule
        // The file loader here comes from sdkModule, not from this class's own fileLoader
        // property.
        AdVideoLoader(sdkModule.fileLoader, streamingVideoLoader)
    }

    override val nativeAdLoader: NativeAdLoader by lazy {
        val sdkModule = SdkInjector.sdkModule

        // vastLoader and fileLoader are taken from sdkModule, while videoLoader is this module's
        // private instance.
        NativeAdLoaderImpl(
            parser = AdJsonParser(sdkModule.json),
            vastLoader = sdkModule.vastAdLoader,
            fileLoader = sdkModule.fileLoader,
            videoLoader = videoLoader
        )
    }
}
