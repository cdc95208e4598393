/*
 * Dagger module that binds the ClientLogger-qualified singleton Dispatcher for LogEvent values to
 * a ClientLoggerSchemaEventDispatcher.
 */
package com.stripe.jvmcore.clientlogger.dagger

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.schemaevent.ClientLoggerSchemaEventDispatcher
import com.stripe.jvmcore.dagger.ClientLogger
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.IsNetworkAvailable
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.LogEvent
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi

import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module
internal object SchemaEventDispatcherModule {
    /**
     * Unlike the event and trace modules, this one injects the API directly rather than as
     * dagger.Lazy, so the API is built before this dispatcher. Network availability still comes
     * through a Provider that is read at each get().
     */
    @ClientLogger
    @Provides
    @Singleton
    fun providesClientLoggerSchemaEventDispatcher(
        api: ClientLoggerApi,
        @IO io: CoroutineDispatcher,
        @IsNetworkAvailable isNetworkAvailable: Provider<Boolean>,
        logWriter: LogWriter
    ): Dispatcher<LogEvent> = ClientLoggerSchemaEventDispatcher(
        io = io,
        api = api,
        logWriter = logWriter,
        isNetworkAvailable = isNetworkAvailable,
    )
}
