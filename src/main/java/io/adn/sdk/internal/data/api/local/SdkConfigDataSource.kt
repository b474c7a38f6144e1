/*
 * Holds the SDK's mutable settings as volatile fields that any thread may read or replace without
 * locking.
 */
package io.adn.sdk.internal.data.api.local

/**
 * The SDK's settings. Diagnostics are sent only when enabled and only to [diagnosticsUrl]; no
 * address is built in.
 */
internal class SdkConfigDataSource {
    @Volatile
    var isDiagnosticEnabled: Boolean = false

    @Volatile
    var diagnosticsUrl: String? = null

    @Volatile
    var initConfig: InitConfig = InitConfig()

    /**
     * Its one field is read-only, so a change replaces the whole object through initConfig.
     */
    class InitConfig(val extraInitDebug: String? = null)
}
