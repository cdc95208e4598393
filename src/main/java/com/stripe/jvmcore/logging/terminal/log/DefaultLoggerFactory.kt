package com.stripe.jvmcore.logging.terminal.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.logwriter.LogWriter

/**
 * Makes loggers that write each line, the message followed by its `name=value` tags, to
 * [logWriter] under the logger's tag, and also pass it on to [terminalLogger].
 */
class DefaultLoggerFactory(
    private val logWriter: LogWriter,
    private val terminalLogger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) : LoggerFactory {

    override fun create(tag: String): SimpleLogger<ApplicationTrace, ApplicationTraceResult> =
        object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
            override fun i(message: String, vararg tags: Pair<String, Any?>) {
                logWriter.d(
                    tag,
                    (listOf(message) + tags.map { (name, value) -> "$name=$value" }).joinToString(" "),
                )
                terminalLogger.i(message, *tags)
            }
        }
}
