/*
 * Public contract for reading the device's current thermal status as an Int.
 */
package io.adn.sdk.internal.domain.repository

interface DeviceMetricsRepository {
    /** One of PowerManager's THERMAL_STATUS_* values. */
    fun getCurrentThermalState(): Int
}
