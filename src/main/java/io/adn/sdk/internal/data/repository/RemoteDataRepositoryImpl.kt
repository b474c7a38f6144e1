/*
 * Declares the RemoteDataRepository implementation over RemoteDataSource, which adds no members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.repository.RemoteDataRepository

internal class RemoteDataRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
) : RemoteDataRepository
