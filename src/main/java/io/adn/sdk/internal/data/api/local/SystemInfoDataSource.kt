package io.adn.sdk.internal.data.api.local

import android.content.Context
import android.os.Build

/** The device and OS, as the diagnostic events carry them. */
internal class SystemInfoDataSource(private val appContext: Context) {
    val osVersion: String
        get() = Build.VERSION.RELEASE

    val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}
