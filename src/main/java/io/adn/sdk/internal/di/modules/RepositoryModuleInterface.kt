/*
 * Exposes the repositories plus the parsers, data converter and lifecycle observer they work with.
 * Several of these are constructor inputs of others, so their types must keep matching those
 * constructors.
 */
package io.adn.sdk.internal.di.modules

import adn.analytics.AdnDataConverter
import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.data.parser.GppDoNotSellParser
import io.adn.sdk.internal.data.repository.AppLifecycleObserver
import io.adn.sdk.internal.domain.repository.AssetDownloadMetricsRepository
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.BidTokenRepository
import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository
import io.adn.sdk.internal.domain.repository.InstallReferrerRepository
import io.adn.sdk.internal.domain.repository.InstallReferrerStorage
import io.adn.sdk.internal.domain.repository.PrivacyRepository
import io.adn.sdk.internal.domain.repository.RemoteDataRepository
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import io.adn.sdk.internal.domain.repository.StorageRepository

interface RepositoryModule {
    /**
     * The AdnDataConverter that BidTokenRepositoryImpl takes as its dataConverter.
     */
    val tokenDataConverter: AdnDataConverter
    /**
     * AdFileLoaderImpl and BidTokenRepositoryImpl both take an AssetDownloadMetricsRepository as a
     * constructor input.
     */
    val assetDownloadMetricsRepository: AssetDownloadMetricsRepository
    val bidTokenRepository: BidTokenRepository
    val installReferrerRepository: InstallReferrerRepository
    val installReferrerStorage: InstallReferrerStorage
    val privacyRepository: PrivacyRepository
    val storageRepository: StorageRepository
    val remoteDataRepository: RemoteDataRepository
    val deviceMetricsRepository: DeviceMetricsRepository
    val adJsonParser: AdJsonParser
    /**
     * BidFetcherRepositoryImpl takes a BidTokenRepository, the ad request body builder and the
     * AdJsonParser.
     */
    val bidFetcherRepository: BidFetcherRepository
    /**
     * Taken by both AppLifecycleObserver and BidTokenRepositoryImpl as a constructor input.
     */
    val sdkSessionRepository: SdkSessionRepository
    val remoteInitConfigRepository: RemoteInitConfigRepository
    val appLifecycleObserver: AppLifecycleObserver
    /**
     * PrivacyRepositoryImpl takes this parser alongside the privacy and SDK config data sources.
     */
    val gppDoNotSellParser: GppDoNotSellParser
}
