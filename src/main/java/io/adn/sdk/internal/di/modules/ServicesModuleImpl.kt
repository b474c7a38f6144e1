/*
 * Builds the network status and audio services from the SDK module's application context on first
 * access, then reuses each instance.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.service.AudioService
import io.adn.sdk.internal.data.service.AudioServiceImpl
import io.adn.sdk.internal.data.service.NetworkStatusService
import io.adn.sdk.internal.data.service.NetworkStatusServiceImpl
import io.adn.sdk.internal.di.SdkInjector

/**
 * Lazy DI implementation for low-level system services.
 */
internal class ServicesModuleImpl : ServicesModule {

    /**
     * Unlike remoteInitConfigRepository, nothing checks SdkInjector.isModuleInitialized before
     * this first read of sdkModule.
     */
    override val networkStatusService: NetworkStatusService by lazy {
        NetworkStatusServiceImpl(SdkInjector.sdkModule.appContext)
    }

    override val audioService: AudioService by lazy {
        AudioServiceImpl(SdkInjector.sdkModule.appContext)
    }
}
