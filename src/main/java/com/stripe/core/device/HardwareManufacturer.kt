package com.stripe.core.device

/**
 * The device makers the SDK tells apart; [Unknown] stands for every other.
 */
enum class HardwareManufacturer {
    Verifone,
    Unknown,
    ;

    companion object {
        /**
         * The manufacturer whose name equals [name], ignoring case, or [Unknown].
         */
        fun fromName(name: String): HardwareManufacturer =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Unknown
    }
}
