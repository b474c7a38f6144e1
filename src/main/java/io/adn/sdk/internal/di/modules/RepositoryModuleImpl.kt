/*
 * Wires the SDK's repositories, parsers and token converter as lazily created properties, each
 * built once on first read and then reused. Most builders fetch their dependencies through
 * SdkInjector.sdkModule at that moment, so the injector must be set up before any of these
 * properties is first read. A few builders read other properties directly. Kotlin's default lazy
 * is synchronized, so concurrent first reads still create a single instance.
 */
package io.adn.sdk.internal.di.modules

import adn.analytics.AdnDataConverter
import io.adn.sdk.internal.data.mapper.AdRequestBodyBuilder
import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.data.parser.GppDoNotSellParser
import io.adn.sdk.internal.data.parser.GppDoNotSellParserImpl
import io.adn.sdk.internal.data.repository.AppLifecycleObserver
import io.adn.sdk.internal.data.repository.AssetDownloadMetricsRepositoryImpl
import io.adn.sdk.internal.data.repository.BidFetcherRepositoryImpl
import io.adn.sdk.internal.data.repository.BidTokenRepositoryImpl
import io.adn.sdk.internal.data.repository.DeviceMetricsRepositoryImpl
import io.adn.sdk.internal.data.repository.InstallReferrerRepositoryImpl
import io.adn.sdk.internal.data.repository.InstallReferrerStorageImpl
import io.adn.sdk.internal.data.repository.PrivacyRepositoryImpl
import io.adn.sdk.internal.data.repository.RemoteDataRepositoryImpl
import io.adn.sdk.internal.data.repository.RemoteInitConfigRepositoryImpl
import io.adn.sdk.internal.data.repository.SdkSessionRepositoryImpl
import io.adn.sdk.internal.data.repository.StorageRepositoryImpl
import io.adn.sdk.internal.di.SdkInjector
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

class RepositoryModuleImpl : RepositoryModule {

    override val tokenDataConverter: AdnDataConverter by lazy {
        AdnDataConverter()
    }

    override val assetDownloadMetricsRepository: AssetDownloadMetricsRepository by lazy {
        AssetDownloadMetricsRepositoryImpl()
    }

    /**
     * Builds the bid token repository from device, app, privacy, network and session sources plus
     * download metrics and a data converter. createDiagnosticReporter is called only once, since
     * the lazy block runs once, and every later read reuses that reporter.
     * publisherSignalDataSource is read unqualified rather than through sdkModule.
     */
    override val bidTokenRepository: BidTokenRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        BidTokenRepositoryImpl(
            advertisingIdsDataSource = sdkModule.advertisingIdsDataSource,
            systemInfoDataSource = sdkModule.systemInfoDataSource,
            appInfoDataSource = sdkModule.appInfoDataSource,
            publisherSignalDataSource = publisherSignalDataSource,
            privacyDataSource = sdkModule.privacyDataSource,
            networkStatusService = sdkModule.networkStatusService,
            sdkSessionRepository = sdkModule.sdkSessionRepository,
            assetDownloadMetricsRepository = sdkModule.assetDownloadMetricsRepository,
            dataConverter = sdkModule.tokenDataConverter,
            diagnosticReporter = sdkModule.createDiagnosticReporter()
        )
    }

    /**
     * Referrer lookup uses the app context directly. The storage below keeps its values through
     * the shared preferences data source, so reading and persisting are handled by separate
     * objects.
     */
    override val installReferrerRepository: InstallReferrerRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        InstallReferrerRepositoryImpl(sdkModule.appContext)
    }

    override val installReferrerStorage: InstallReferrerStorage by lazy {
        val sdkModule = SdkInjector.sdkModule
        InstallReferrerStorageImpl(sdkModule.sharedPreferencesDataSource)
    }

    /**
     * Combines the privacy data source with the unqualified sdkConfigsDataSource as publisher
     * settings. The GPP parser is taken through sdkModule, not from this module's own
     * gppDoNotSellParser property.
     */
    override val privacyRepository: PrivacyRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        PrivacyRepositoryImpl(
            privacyDataSource = sdkModule.privacyDataSource,
            publisherSettingsDataSource = sdkConfigsDataSource,
            gppParser = sdkModule.gppDoNotSellParser
        )
    }

    override val storageRepository: StorageRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        StorageRepositoryImpl(sdkModule.appContext)
    }

    override val remoteDataRepository: RemoteDataRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        RemoteDataRepositoryImpl(
            remoteDataSource = sdkModule.remoteDataSource,
        )
    }

    override val deviceMetricsRepository: DeviceMetricsRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        DeviceMetricsRepositoryImpl(sdkModule.appContext)
    }

    /**
     * The parser receives the shared Json from sdkModule instead of building its own, so its
     * decoding follows that single configuration.
     */
    override val adJsonParser: AdJsonParser by lazy {
        val sdkModule = SdkInjector.sdkModule
        AdJsonParser(json = sdkModule.json)
    }

    /**
     * The request body builder is created inline for this repository and is not shared. Reading
     * this property resolves sdkModule.adJsonParser and sdkModule.bidTokenRepository before the
     * repository is constructed.
     */
    override val bidFetcherRepository: BidFetcherRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        BidFetcherRepositoryImpl(
            remoteDataSource = sdkModule.remoteDataSource,
            requestBodyBuilder = AdRequestBodyBuilder(
                systemInfoDataSource = sdkModule.systemInfoDataSource,
                appInfoDataSource = sdkModule.appInfoDataSource,
                privacyDataSource = sdkModule.privacyDataSource
            ),
            responseParser = sdkModule.adJsonParser,
            bidTokenRepository = sdkModule.bidTokenRepository,
        )
    }

    /**
     * Session data is persisted through shared preferences. Settings come from
     * sdkConfigsRepository, which is read unqualified rather than through sdkModule.
     */
    override val sdkSessionRepository: SdkSessionRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        SdkSessionRepositoryImpl(
            sharedPreferencesDataSource = sdkModule.sharedPreferencesDataSource,
            sdkSettingsRepository = sdkConfigsRepository
        )
    }

    /**
     * The first read also resolves sdkModule.privacyRepository, along with the network, cache,
     * app, system and advertising ID sources.
     */
    override val remoteInitConfigRepository: RemoteInitConfigRepository by lazy {
        val sdkModule = SdkInjector.sdkModule
        RemoteInitConfigRepositoryImpl(
            remoteDataSource = sdkModule.remoteDataSource,
            cacheDataSource = sdkModule.remoteInitConfigCacheDataSource,
            appInfoDataSource = sdkModule.appInfoDataSource,
            systemInfoDataSource = sdkModule.systemInfoDataSource,
            advertisingIdsDataSource = sdkModule.advertisingIdsDataSource,
            privacyRepository = sdkModule.privacyRepository
        )
    }

    /**
     * Uses this module's own sdkSessionRepository directly, so the observer holds the same
     * instance this module hands out.
     */
    override val appLifecycleObserver: AppLifecycleObserver by lazy {
        AppLifecycleObserver(sdkSessionRepository = sdkSessionRepository)
    }

    override val gppDoNotSellParser: GppDoNotSellParser by lazy {
        GppDoNotSellParserImpl()
    }

}
