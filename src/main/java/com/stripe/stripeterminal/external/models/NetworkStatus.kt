package com.stripe.stripeterminal.external.models

/**
 * Whether the device can reach the network.
 */
enum class NetworkStatus {
    ONLINE,
    OFFLINE,
    UNKNOWN,
}
