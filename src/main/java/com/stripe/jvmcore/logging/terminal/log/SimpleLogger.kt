package com.stripe.jvmcore.logging.terminal.log

/**
 * A logger of informational lines, each with named values. [T] is the trace type the logger
 * belongs to and [R] its result type.
 */
interface SimpleLogger<T, R> {
    fun i(message: String, vararg tags: Pair<String, Any?>)
}
