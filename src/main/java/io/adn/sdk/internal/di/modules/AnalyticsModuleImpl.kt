/*
 * Creates diagnostic reporters and ad trackers. Every reporter made by one instance carries the
 * same init date and session id, captured when the instance is constructed. A reporter is built
 * first and then passed to the tracker factories. Each new tracker gets its own
 * AdTrackerSenderImpl wired to that reporter and to the remote data source from sdkModule. When
 * diagnostics are off, callers get a no-op reporter and the trackers still accept it.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.data.mapper.DiagnosticEventBodyBuilder
import io.adn.sdk.internal.data.repository.AdTrackerImpl
import io.adn.sdk.internal.data.repository.AdTrackerSenderImpl
import io.adn.sdk.internal.data.repository.AdVideoTrackerImpl
import io.adn.sdk.internal.data.repository.DiagnosticTrackerImpl
import io.adn.sdk.internal.data.repository.FullscreenAdTrackerImpl
import io.adn.sdk.internal.data.repository.NativeAdTrackerImpl
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporterImpl
import io.adn.sdk.internal.domain.diagnostic.NoOpDiagnosticReporterImpl
import io.adn.sdk.internal.domain.model.ad.AdVideoTracking
import io.adn.sdk.internal.domain.model.analytics.DiagnosticAdCache
import io.adn.sdk.internal.domain.repository.AdTracker
import io.adn.sdk.internal.domain.repository.DiagnosticTracker
import io.adn.sdk.internal.domain.repository.FullscreenAdTracker
import io.adn.sdk.internal.domain.repository.NativeAdTracker

internal class AnalyticsModuleImpl : AnalyticsModule {

    /**
     * Set once at construction, so these values stay fixed for every reporter this instance
     * creates.
     */
    private val sdkInitDate: String = utcNow()
    private val sdkSessionId = randomUUID()

    /**
     * One tracker is shared by all real reporters; only their caches differ.
     */
    private val diagnosticTracker: DiagnosticTracker by lazy {
        val sdkModule = SdkInjector.sdkModule

        DiagnosticTrackerImpl(
            remoteDataSource = sdkModule.remoteDataSource,
            diagnosticEventBodyBuilder = DiagnosticEventBodyBuilder(
                systemInfoDataSource = sdkModule.systemInfoDataSource,
                appInfoDataSource = sdkModule.appInfoDataSource,
                sdkConfigDataSource = sdkConfigsDataSource
            )
        )
    }

    override fun createDiagnosticReporter(): DiagnosticReporter {
        // The check runs on every call, so toggling verbose logging or the config flag affects
        // only reporters created afterwards.
        return if (isDiagnosticEnabled()) {
            DiagnosticReporterImpl(
                tracker = diagnosticTracker,
                cache = DiagnosticAdCache().apply {
                    initStartDate = sdkInitDate
                    sessionId = sdkSessionId
                    extraInitDebug = sdkConfigsDataSource.initConfig.extraInitDebug
                },
                deviceMetricsRepository = SdkInjector.sdkModule.deviceMetricsRepository
            )
        } else {
            NoOpDiagnosticReporterImpl()
        }
    }

    override fun createFullscreenAdTracker(diagnosticReporter: DiagnosticReporter): FullscreenAdTracker {
        return FullscreenAdTrackerImpl(createAdTracker(diagnosticReporter))
    }

    override fun createNativeAdTracker(diagnosticReporter: DiagnosticReporter): NativeAdTracker {
        return NativeAdTrackerImpl(createAdTracker(diagnosticReporter))
    }

    /**
     * Returns the concrete AdVideoTrackerImpl rather than an interface type, and unlike the other
     * trackers it uses the sender directly without an AdTrackerImpl wrapper.
     */
    override fun createAdVideoTracker(
        assetUri: String,
        tracking: AdVideoTracking,
        diagnosticReporter: DiagnosticReporter
    ): AdVideoTrackerImpl {
        return AdVideoTrackerImpl(
            assetUri = assetUri,
            tracking = tracking,
            trackerSender = createTrackerSender(diagnosticReporter)
        )
    }

    private fun createAdTracker(diagnosticReporter: DiagnosticReporter): AdTracker {
        return AdTrackerImpl(createTrackerSender(diagnosticReporter))
    }

    private fun createTrackerSender(diagnosticReporter: DiagnosticReporter): AdTrackerSenderImpl {
        return AdTrackerSenderImpl(
            remoteDataSource = SdkInjector.sdkModule.remoteDataSource,
            diagnosticReporter = diagnosticReporter
        )
    }

    private fun isDiagnosticEnabled(): Boolean {
        // Either condition enables diagnostics; both must be false to get the no-op reporter.
        return Logger.isVerbose || sdkConfigsDataSource.isDiagnosticEnabled
    }
}
