/*
 * Declares the BidFetcherRepository implementation, built from the remote data source, the ad
 * request body builder, the ad JSON parser and the BidTokenRepository. It adds no members of its
 * own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.mapper.AdRequestBodyBuilder
import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.BidTokenRepository

internal class BidFetcherRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val requestBodyBuilder: AdRequestBodyBuilder,
    private val responseParser: AdJsonParser,
    private val bidTokenRepository: BidTokenRepository,
) : BidFetcherRepository
