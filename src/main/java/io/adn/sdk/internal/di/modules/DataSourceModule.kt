/*
 * Holds process-wide data sources as top-level lazy singletons, created on first read without
 * going through SdkInjector.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.api.local.PublisherSignalsDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource

/**
 * Publisher signal data source.
 */
internal val publisherSignalDataSource: PublisherSignalsDataSource by lazy {
    PublisherSignalsDataSource()
}

internal val sdkConfigsDataSource: SdkConfigDataSource by lazy {
    SdkConfigDataSource()
}
