/*
 * Failure codes of TerminalException; handoff replies match them by name, and unknown names become
 * UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.external.models

/**
 * Why a terminal operation failed.
 */
enum class TerminalErrorCode {
    LOCATION_SERVICES_DISABLED,
    UNSUPPORTED_OPERATION,
    NOT_CONNECTED_TO_READER,
    READER_BUSY,
    INVALID_REQUIRED_PARAMETER,
    STRIPE_API_ERROR,
    UNEXPECTED_SDK_ERROR,
}
