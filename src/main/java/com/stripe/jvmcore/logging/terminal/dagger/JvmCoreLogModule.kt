/*
 * Dagger module that assembles the library's logger factory: a DefaultLoggerFactory over the log
 * writer and terminal logger is handed to LoggerFactoryProvider, and whatever that returns is what
 * LoggerFactory injects.
 */
package com.stripe.jvmcore.logging.terminal.dagger

import com.stripe.jvmcore.logging.terminal.log.DefaultLoggerFactory
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.logging.terminal.log.LoggerFactoryProvider
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.logwriter.LogWriter
import dagger.Module
import dagger.Provides

@Module
object JvmCoreLogModule {

    /**
     * Kept as its own binding so provideLoggerFactory can receive the default factory and pass it
     * to the provider.
     */
    @Provides
    internal fun provideDefaultLoggerFactory(
        logWriter: LogWriter,
        terminalLogger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    ): DefaultLoggerFactory = DefaultLoggerFactory(logWriter, terminalLogger)

    /**
     * The factory the library logs through: [loggerFactoryProvider] may wrap or replace
     * [defaultLoggerFactory].
     */
    @Provides
    internal fun provideLoggerFactory(
        defaultLoggerFactory: DefaultLoggerFactory,
        loggerFactoryProvider: LoggerFactoryProvider,
    ): LoggerFactory = loggerFactoryProvider.get(defaultLoggerFactory)
}
