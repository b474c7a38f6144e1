/*
 * Reads the device's current thermal status from the system PowerManager.
 */
package io.adn.sdk.internal.data.repository

import android.content.Context
import android.os.PowerManager
import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository

internal class DeviceMetricsRepositoryImpl(private val appContext: Context) : DeviceMetricsRepository {
    /**
     * Returns one of PowerManager's THERMAL_STATUS constants, from NONE (0) up to SHUTDOWN (6).
     */
    override fun getCurrentThermalState(): Int =
        (appContext.getSystemService(Context.POWER_SERVICE) as PowerManager).currentThermalStatus
}
