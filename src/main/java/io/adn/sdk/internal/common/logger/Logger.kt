/*
 * Sends SDK messages to Android's log as warnings under one fixed tag.
 */
package io.adn.sdk.internal.common.logger

import android.util.Log

internal object Logger {
    /** Verbose logging; it also turns diagnostics on (see AnalyticsModuleImpl). */
    @Volatile
    var isVerbose: Boolean = false

    /**
     * Writes when verbose is on, and whenever an error is passed, even with verbose off.
     */
    fun log(message: String, error: Throwable? = null) {
        if (isVerbose || error != null) Log.w("AdnSdk", message, error)
    }
}
