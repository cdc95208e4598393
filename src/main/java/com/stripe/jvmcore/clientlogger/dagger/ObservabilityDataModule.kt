/*
 * Wires the ObservabilityData pipeline. It provides a dispatcher built on the logger API and
 * MonitorLogSystem, and a collector that persists items to a queue file under the application
 * files directory. It also provides a BatchDispatcher that joins those two with the ClientLogger
 * scheduler. The collector and dispatcher are bound under the ClientLogger qualifier and consumed
 * by provideBatchDispatcher, and all three bindings are singletons. The eventsFile constructor
 * argument names both the queue file and the wire logger's filename, so the two always match.
 */
@file:JvmName("ObservabilityDataModuleKt")

package com.stripe.jvmcore.clientlogger.dagger

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher
import com.stripe.jvmcore.batchdispatcher.Collector
import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.batchdispatcher.Scheduler
import com.stripe.jvmcore.batchdispatcher.collectors.QueueFileCollector
import com.stripe.jvmcore.batchdispatcher.collectors.QueueFileProtoSerializer
import com.stripe.jvmcore.clientlogger.observabilitydata.ClientLoggerObservabilityDataDispatcher
import com.stripe.jvmcore.clientlogger.observabilitydata.WireLogger
import com.stripe.jvmcore.dagger.ClientLogger
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.IsNetworkAvailable
import com.stripe.jvmcore.dagger.lazilyMap
import com.stripe.loggingmodels.LoggerExceptionListener
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

import dagger.Lazy
import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Default queue file name, used when the module is built without an argument; it is resolved
 * inside the application files directory.
 */
@Suppress("TopLevelPropertyNaming")
internal const val DEFAULT_OBSERVABILITYDATA_FILE = "observabilitydata_wire"

@Module
class ObservabilityDataModule constructor(
    private val eventsFile: String = DEFAULT_OBSERVABILITYDATA_FILE
) {
    /**
     * This dispatcher receives MonitorLogSystem rather than a log writer.
     */
    @ClientLogger
    @Provides
    @Singleton
    fun providesClientLoggerObservabilityDataDispatcher(
        api: Lazy<ClientLoggerApi>,
        @IO io: CoroutineDispatcher,
        @IsNetworkAvailable isNetworkAvailable: Provider<Boolean>,
        monitorLogSystem: MonitorLogSystem,
    ): Dispatcher<ObservabilityData> = ClientLoggerObservabilityDataDispatcher(
        io = io,
        api = api,
        isNetworkAvailable = isNetworkAvailable,
        monitorLogSystem = monitorLogSystem
    )

    @ClientLogger
    @Provides
    @Singleton
    fun provideClientLoggerObservabilityDataCollector(
        logWriter: LogWriter,
        @ForApplication filesDir: Lazy<File>,
        loggerExceptionListener: LoggerExceptionListener,
        monitorLogSystem: MonitorLogSystem,
    ): Collector<ObservabilityData> {
        // Entries are encoded with the Wire ADAPTER for ObservabilityData, with an empty
        // ObservabilityData as the default instance. The queue file is derived from the injected
        // files directory through lazilyMap rather than resolved here.
        return QueueFileCollector(
            persister = QueueFileProtoSerializer(
                dataType = ObservabilityData.ADAPTER, defaultInstance = ObservabilityData(),
                wireLogger = WireLogger(logWriter = logWriter, filename = eventsFile)
            ),
            queueFileProvider = filesDir.lazilyMap { File(it, eventsFile) },
            loggerExceptionListener = loggerExceptionListener,
            logWriter = logWriter,
            monitorLogSystem = monitorLogSystem,
            protobufType = ProtobufType.OBSERVABILITY_DATA
        )
    }

    /**
     * Carries no qualifier itself, so this is the unqualified BatchDispatcher<ObservabilityData>
     * binding. Its inputs must be the ClientLogger-qualified collector, dispatcher and scheduler,
     * and the scheduler is bound outside this module.
     */
    @Provides
    @Singleton
    fun provideBatchDispatcher(
        logWriter: LogWriter,
        @ClientLogger collector: Collector<ObservabilityData>,
        @ClientLogger dispatcher: Dispatcher<ObservabilityData>,
        @ClientLogger scheduler: Scheduler
    ): BatchDispatcher<ObservabilityData> {
        return BatchDispatcher(
            collector = collector,
            dispatcher = dispatcher,
            scheduler = scheduler,
            logger = logWriter
        )
    }
}
