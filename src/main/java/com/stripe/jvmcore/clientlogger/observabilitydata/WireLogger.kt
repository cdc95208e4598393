package com.stripe.jvmcore.clientlogger.observabilitydata

import com.stripe.logwriter.LogWriter

/**
 * Logs the problems met while reading or writing the messages of the queue file [filename].
 */
class WireLogger(
    private val logWriter: LogWriter,
    private val filename: String,
) {
    fun log(message: String, error: Throwable) {
        logWriter.d(TAG, "$filename: $message: $error")
    }

    private companion object {
        const val TAG = "WireLogger"
    }
}
