package com.stripe.logwriter

/**
 * Where the SDK's debug lines go; the caller hands one in.
 */
interface LogWriter {
    fun d(tag: String, message: String)
}
