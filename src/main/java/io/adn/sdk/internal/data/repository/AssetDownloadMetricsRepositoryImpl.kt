/*
 * Declares the AssetDownloadMetricsRepository implementation, with no constructor parameters or
 * members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AssetDownloadMetricsRepository

internal class AssetDownloadMetricsRepositoryImpl : AssetDownloadMetricsRepository
