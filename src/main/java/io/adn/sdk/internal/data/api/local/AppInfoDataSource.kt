/*
 * Reads the host app's package name and version name from its Context.
 */
package io.adn.sdk.internal.data.api.local

import android.content.Context

internal class AppInfoDataSource(private val appContext: Context) {
    val packageName: String
        get() = appContext.packageName

    /**
     * Null when the package lookup throws or the package has no version name, because runCatching
     * swallows any exception.
     */
    val appVersion: String?
        get() = runCatching { appContext.packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
}
