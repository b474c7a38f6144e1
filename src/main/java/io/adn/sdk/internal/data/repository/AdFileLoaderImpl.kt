/*
 * Declares the AdFileLoader implementation, built on the remote data source, a StorageRepository
 * and an AssetDownloadMetricsRepository. It adds no members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.AssetDownloadMetricsRepository
import io.adn.sdk.internal.domain.repository.StorageRepository

internal class AdFileLoaderImpl(
    private val remoteDataSource: RemoteDataSource,
    private val storageRepository: StorageRepository,
    private val assetDownloadMetricsRepository: AssetDownloadMetricsRepository,
) : AdFileLoader
