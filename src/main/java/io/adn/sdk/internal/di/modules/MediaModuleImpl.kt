/*
 * Sets up the on-disk video cache and the factories that build streaming players and their views,
 * all created lazily on first access.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.repository.StreamingVideoPlayerFactoryImpl
import io.adn.sdk.internal.data.repository.streaming.PlayerCacheDataSourceFactory
import io.adn.sdk.internal.data.repository.streaming.PlayerCacheProvider
import io.adn.sdk.internal.data.repository.streaming.PlayerFactory
import io.adn.sdk.internal.data.repository.streaming.PlayerViewFactory
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.repository.StreamingVideoPlayerFactory
import java.io.File

internal class MediaModuleImpl : MediaModule {

    override val playerCacheDataSourceFactory by lazy {
        val sdkModule = SdkInjector.sdkModule

        PlayerCacheDataSourceFactory(
            PlayerCacheProvider(
                sdkModule.appContext,
                File(sdkModule.appContext.cacheDir, "adn_exoplayer_cache"),
                100L * 1024L * 1024L
            )
        )
    }

    override val streamingVideoPlayerFactory by lazy {
        val sdkModule = SdkInjector.sdkModule

        StreamingVideoPlayerFactoryImpl(
            PlayerFactory(sdkModule.appContext, sdkModule.playerCacheDataSourceFactory),
            PlayerViewFactory(sdkModule.appContext)
        )
    }
}
