/*
 * Declares the VastLoader implementation, built on VastParser and RemoteDataSource, with no
 * members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.parser.VastParser
import io.adn.sdk.internal.domain.repository.VastLoader

internal class VastLoaderImpl(
    private val vastParser: VastParser,
    private val remoteDataSource: RemoteDataSource,
) : VastLoader
