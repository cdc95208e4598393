package com.stripe.stripeterminal.external.models

/**
 * A reader as the SDK's caller sees it. [connection] is null for readers reached over the
 * network or through the handoff service.
 */
data class Reader(
    val deviceType: DeviceType,
    val serialNumber: String? = null,
    val id: String? = null,
    val label: String? = null,
    val softwareVersion: String? = null,
    val connection: ReaderConnection? = null,
)
