/*
 * Checks the SDK's injector. Before init, the repository accessor falls back to a no-op, and init
 * is idempotent. The module's members are the same instance on every read, and diagnostic
 * reporters are made fresh per call.
 */
package io.adn.sdk

import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.remoteInitConfigRepository
import io.adn.sdk.internal.domain.diagnostic.NoOpDiagnosticReporterImpl
import io.adn.sdk.internal.domain.repository.NoOpRemoteInitConfigRepository
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkInjectorTest {

    @Test
    fun `the module graph is built once from the app context and shares its members`() {
        // Clears the private static module by reflection so the test starts uninitialized.
        SdkInjector::class.java.getDeclaredField("sdkModule").apply { isAccessible = true }.set(null, null)
        assertSame(NoOpRemoteInitConfigRepository, remoteInitConfigRepository())

        SdkInjector.init(RuntimeEnvironment.getApplication())
        val module = SdkInjector.sdkModule
        // A second init must keep the first module.
        SdkInjector.init(RuntimeEnvironment.getApplication())
        assertSame(module, SdkInjector.sdkModule)
        assertSame(module.remoteInitConfigRepository, remoteInitConfigRepository())

        // Each member read twice must give one instance, not a new one per access.
        assertSame(module.fileLoader, module.fileLoader)
        assertSame(module.vastAdLoader, module.vastAdLoader)
        assertSame(module.remoteDataSource, module.remoteDataSource)
        assertSame(module.bidFetcherRepository, module.bidFetcherRepository)
        assertSame(module.nativeAdLoader, module.nativeAdLoader)
        assertSame(module.streamingVideoPlayerFactory, module.streamingVideoPlayerFactory)
        assertTrue(module.createDiagnosticReporter() is NoOpDiagnosticReporterImpl)
        // Reporters are created per call, not cached.
        assertNotSame(module.createDiagnosticReporter(), module.createDiagnosticReporter())
    }
}
