package com.stripe.jvmcore.logging.terminal.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * Makes the logger that one class of the SDK writes through.
 */
interface LoggerFactory {
    fun create(tag: String): SimpleLogger<ApplicationTrace, ApplicationTraceResult>
}
