package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.repository.PublisherSignalsRepositoryImpl
import io.adn.sdk.internal.data.repository.SdkConfigRepositoryImpl
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.repository.NoOpRemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository

/**
 * Built on first access and then shared, so the data source is only resolved when a repository is
 * first needed.
 */
internal val publisherSignalsRepository: PublisherSignalsRepositoryImpl by lazy {
    PublisherSignalsRepositoryImpl(publisherSignalDataSource)
}

internal val sdkConfigsRepository: SdkConfigRepositoryImpl by lazy {
    SdkConfigRepositoryImpl(sdkConfigsDataSource)
}

/**
 * Returns the remote init config repository of the SDK module, or a no-op one
 * while the module is not initialized.
 */
internal fun remoteInitConfigRepository(): RemoteInitConfigRepository =
    if (SdkInjector.isModuleInitialized) {
        // Checked on every call, so a caller that keeps the result keeps the no-op repository even
        // after initialization.
        SdkInjector.sdkModule.remoteInitConfigRepository
    } else {
        NoOpRemoteInitConfigRepository
    }
