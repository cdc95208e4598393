package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.api.sdk.DiscoveredReader
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.Reader

/**
 * Makes the caller's readers from what the handoff service reports.
 */
object ReaderMaker {
    /**
     * Null when the reported device type is no DeviceType this SDK knows.
     */
    fun fromDiscoveredReader(discoveredReader: DiscoveredReader): Reader? {
        val deviceType = DeviceType.entries.find { it.name == discoveredReader.device_type }
            ?: return null
        return Reader(
            deviceType = deviceType,
            serialNumber = discoveredReader.serial_number,
            id = discoveredReader.id,
            label = discoveredReader.label,
            softwareVersion = discoveredReader.software_version,
        )
    }
}
