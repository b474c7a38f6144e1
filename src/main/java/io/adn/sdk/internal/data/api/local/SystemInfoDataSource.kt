/*
 * Reads the OS release string and the device's manufacturer and model from Build.
 */
package io.adn.sdk.internal.data.api.local

import android.content.Context
import android.os.Build

internal class SystemInfoDataSource(private val appContext: Context) {
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Manufacturer and model joined by a single space.
     */
    val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}
