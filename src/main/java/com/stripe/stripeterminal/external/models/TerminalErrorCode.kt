package com.stripe.stripeterminal.external.models

/**
 * Why a terminal operation failed.
 */
enum class TerminalErrorCode {
    LOCATION_SERVICES_DISABLED,
    UNSUPPORTED_OPERATION,
}
