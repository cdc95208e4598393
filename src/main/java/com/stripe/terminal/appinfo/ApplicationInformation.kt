package com.stripe.terminal.appinfo

/**
 * What the SDK tells the backend about the application that hosts it.
 */
data class ApplicationInformation(
    val clientType: String,
    val clientVersion: String,
    val deviceUuid: DeviceUuid,
)

/**
 * The identifier of the device the application runs on.
 */
@JvmInline
value class DeviceUuid(val value: String)
