/*
 * Wires the logging module's generated factories around two recorders that append to one shared
 * list: a LogWriter marked w and a terminal logger marked t. Each test can then check both the
 * text and the order of what a single log call produces. loggerFactory passes the default factory
 * through a LoggerFactoryProvider. The tests cover two providers that hand it back unchanged and
 * one that wraps it.
 */
package com.stripe.jvmcore.logging.terminal.dagger

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.logging.terminal.dagger.DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory
import com.stripe.logging.terminal.log.LoggerFactoryProvider
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.logwriter.LogWriter
import com.stripe.stripeterminal.DefaultSdkLoggerFactoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class JvmCoreLogModuleTest {
    private val lines = mutableListOf<String>()
    private val writer = object : LogWriter {
        override fun d(tag: String, message: String) { lines += "w $tag: $message" }
    }
    private val terminal = object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
        override fun i(message: String, vararg tags: Pair<String, Any?>) { lines += "t $message ${tags.toList()}" }
    }
    private val default = `JvmCoreLogModule_ProvideDefaultLoggerFactory$wiringFactory`.create({ writer }, { terminal })

    /**
     * Builds a new LoggerFactory on each call from the same default factory, so every logger here
     * writes into the same lines list.
     */
    private fun loggerFactory(provider: LoggerFactoryProvider) =
        `JvmCoreLogModule_ProvideLoggerFactory$wiringFactory`.create(default) { provider }.get()

    @Test
    fun loggerWritesEachLineToTheWriterAndTheTerminalLogger() {
        loggerFactory(DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory.create().get())
            .create("Reader").i("connected", "id" to 7, "label" to null)
        loggerFactory(DefaultSdkLoggerFactoryProvider()).create("Sdk").i("ready")
        // For each call the writer line comes before the terminal line. The writer gets the tag,
        // the message and key=value pairs, with a null value printed as null. The terminal logger
        // gets the message and the raw pairs with no tag.
        assertEquals(
            listOf("w Reader: connected id=7 label=null", "t connected [(id, 7), (label, null)]", "w Sdk: ready", "t ready []"),
            lines,
        )
    }

    @Test
    fun aProviderThatWrapsTheFactoryIsUsed() {
        loggerFactory { delegate ->
            object : LoggerFactory {
                override fun create(tag: String) = delegate.create("wrapped $tag")
            }
        }.create("Reader").i("x")
        // The wrapped tag reaches only the writer line, because the terminal line never carries a
        // tag.
        assertEquals(listOf("w wrapped Reader: x", "t x []"), lines)
    }
}
