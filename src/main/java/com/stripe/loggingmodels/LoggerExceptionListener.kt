package com.stripe.loggingmodels

/**
 * Told of each exception that the logging pipeline catches and keeps going after.
 */
interface LoggerExceptionListener {
    fun onException(exception: Throwable)
}
