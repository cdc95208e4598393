package com.stripe.stripeterminal.external.models

/**
 * The failure of a terminal operation: its [errorCode] and a message for the developer.
 */
class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null,
) : Exception(errorMessage, cause)
