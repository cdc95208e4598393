/*
 * Dagger module that binds the ClientLogger-qualified singleton Dispatcher for ProxySpanPb values
 * to a ClientLoggerTraceDispatcher. The dispatcher is built from the IO dispatcher, the logger
 * API, the log writer and a network check.
 */
package com.stripe.jvmcore.clientlogger.dagger

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.trace.ClientLoggerTraceDispatcher
import com.stripe.jvmcore.dagger.ClientLogger
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.IsNetworkAvailable
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module
internal object TraceDispatcherModule {
    @ClientLogger
    @Provides
    @Singleton
    fun providesClientLoggerTraceDispatcher(
        api: Lazy<ClientLoggerApi>,
        @IO io: CoroutineDispatcher,
        @IsNetworkAvailable isNetworkAvailable: Provider<Boolean>,
        logWriter: LogWriter
    ): Dispatcher<ProxySpanPb> = ClientLoggerTraceDispatcher(
        io = io,
        api = api,
        logWriter = logWriter,
        isNetworkAvailable = isNetworkAvailable,
    )
}
