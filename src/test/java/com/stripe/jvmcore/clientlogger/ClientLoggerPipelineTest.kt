/*
 * Drives the client-logger pipeline end to end against an in-process server. Dispatchers for
 * spans, events, schema events and observability data are built from their factories, and all read
 * the current server, network flag and log writer through lambdas. Dispatch results say whether a
 * batch went through, should be retried with a reason, or was dropped. A monitor stub records
 * upload starts, outcomes and disk-size reports in order. The last test sends batches through the
 * queue in a temporary folder with a scheduler that only collects tasks, so it can run them by
 * hand.
 */
package com.stripe.jvmcore.clientlogger

import com.stripe.jvmcore.batchdispatcher.Dispatcher.Result
import com.stripe.jvmcore.batchdispatcher.Scheduler
import com.stripe.jvmcore.clientlogger.dagger.EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvideBatchDispatcherFactory
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory
import com.stripe.jvmcore.clientlogger.dagger.SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory
import com.stripe.jvmcore.clientlogger.dagger.TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory
import com.stripe.loggingmodels.LoggerExceptionListener
import com.stripe.loggingmodels.Outcome
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.PendingLogUpload
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.monitorlogsystem.SizeOnDisk
import com.stripe.proto.api.gator.LogEvent
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.InProcessClientLoggerServer
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ClientLoggerPipelineTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Reassigned in some tests; dispatchers built afterwards read it through the lambda and use
     * the new server.
     */
    private var server = InProcessClientLoggerServer()
    /**
     * Read through a lambda; the batch test flips it after building the dispatcher, and its
     * expectations show the change is seen when a task runs.
     */
    private var online = true
    private val logs = mutableListOf<String>()
    private val logWriter = object : LogWriter {
        override fun d(tag: String, message: String) { logs += message }
    }
    /**
     * Upload starts, outcomes and sizes land here in the order reported.
     */
    private val monitor = mutableListOf<Any>()
    private val monitorLogSystem = object : MonitorLogSystem {
        // Each start is recorded with 0 as its last field, so the expected value in the
        // observability test uses 0 too.
        override fun onLogUploadStart(loggingFramework: LoggingFramework, protobufType: ProtobufType, batchedLogRpcEndpoint: BatchedLogRpcEndpoint, batchedLogUploadSize: BatchedLogUploadSize) =
            PendingLogUpload(loggingFramework, protobufType, batchedLogRpcEndpoint, batchedLogUploadSize, 0).also { monitor += it }
        override fun onLogUploadComplete(outcome: Outcome, pendingLogUpload: PendingLogUpload) { monitor += outcome }
        override fun onDroppedLog(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType) {}
        override fun onDroppedLogBatch(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType) {}
        override fun onDroppedAllLogs(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType) {}
        override fun reportSizeOnDisk(loggingFramework: LoggingFramework, protobufType: ProtobufType, sizeOnDisk: SizeOnDisk) { monitor += sizeOnDisk }
    }

    /**
     * Unconfined dispatchers run the work in the caller's coroutine, so results are in place when
     * dispatch returns under runBlocking.
     */
    private fun trace() = TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory
        .create({ server }, { Dispatchers.Unconfined }, { online }, { logWriter }).get()
    private fun events() = EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory
        .create({ server }, { Dispatchers.Unconfined }, { online }, { logWriter }).get()
    private fun observability(module: ObservabilityDataModule) = ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory
        .create(module, { server }, { Dispatchers.Unconfined }, { online }, { monitorLogSystem }).get()

    @Test
    fun traceDispatcherReportsConvertibleSpansAndLeavesOutTheRest() = runBlocking {
        // The second span has an empty first field and cannot be converted; it is left out and
        // logged, and the batch still succeeds.
        val result = trace().dispatch(listOf(ProxySpanPb("t1", "s1", "connect"), ProxySpanPb("", "s2", "lost")))
        assertEquals(Result.Success, result)
        assertEquals(listOf(ClientLoggerProxySpanPb("t1", "s1", "connect")), server.spans)
        // Exactly one log line names the span that was left out.
        assertEquals(1, logs.count { "lost" in it })
    }

    @Test
    fun traceDispatcherRetriesWithoutNetworkAndDropsWhenNoSpanConverts() = runBlocking {
        online = false
        // Offline, the batch is sent for retry with NO_NETWORK rather than dropped.
        assertEquals(Result.Retry(Result.RetryReason.NO_NETWORK), trace().dispatch(listOf(ProxySpanPb("t", "s", "a"))))
        online = true
        // When no span converts, with one empty in the first field and one in the second, the
        // batch is dropped and nothing reaches the server.
        assertEquals(Result.Drop, trace().dispatch(listOf(ProxySpanPb("", "s", "a"), ProxySpanPb("t", "", "b"))))
        assertEquals(emptyList<ClientLoggerProxySpanPb>(), server.spans)
    }

    @Test
    fun eventAndSchemaEventDispatchersReportTheirBatches() = runBlocking {
        // Events and schema events go to separate lists on the server.
        assertEquals(Result.Success, events().dispatch(listOf(ProxyEventPb("tap"))))
        val schemaEvents = SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory
            .create({ server }, { Dispatchers.Unconfined }, { online }, { logWriter }).get()
        assertEquals(Result.Success, schemaEvents.dispatch(listOf(LogEvent("boot"))))
        assertEquals(listOf(ProxyEventPb("tap")), server.events)
        assertEquals(listOf(LogEvent("boot")), server.logEvents)
    }

    @Test
    fun errorAnswersBecomeRetries() = runBlocking {
        // An empty event makes the server answer with an error, which becomes an APPLICATION_ERROR
        // retry.
        assertEquals(Result.Retry(Result.RetryReason.APPLICATION_ERROR), events().dispatch(listOf(ProxyEventPb(""))))
        // With a 4-byte request limit, the call itself fails and becomes an RPC_ERROR retry.
        server = InProcessClientLoggerServer(maxRequestBytes = 4)
        assertEquals(Result.Retry(Result.RetryReason.RPC_ERROR), events().dispatch(listOf(ProxyEventPb("too long"))))
        // Checks the replacement server, which stored nothing from the rejected batch.
        assertEquals(emptyList<ProxyEventPb>(), server.events)
    }

    @Test
    fun observabilityDispatcherTellsMonitorOfEachUpload() = runBlocking {
        // A successful upload is recorded as a start followed by SUCCESS.
        assertEquals(Result.Success, observability(ObservabilityDataModule()).dispatch(listOf(ObservabilityData("nfc"))))
        server = InProcessClientLoggerServer(maxRequestBytes = 4)
        // The result is not checked here; only the monitor records matter.
        observability(ObservabilityDataModule()).dispatch(listOf(ObservabilityData("nfc")))
        // Both uploads are in the smallest size bucket, through the observability endpoint.
        val pending = PendingLogUpload(LoggingFramework.TAPE, ProtobufType.OBSERVABILITY_DATA,
            BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_OBSERVABILITY_DATA, BatchedLogUploadSize.ZERO_TO_HUNDRED_KB, 0)
        // Start and outcome alternate for each upload, including the failed one.
        assertEquals(listOf(pending, Outcome.SUCCESS, pending, Outcome.RPC_ERROR), monitor)
    }

    @Test
    fun batchDispatcherKeepsRetriedBatchInQueueFileAcrossReopenAndRemovesItOnSuccess() = runBlocking {
        // Tasks are kept, not run, so the test decides when each runs.
        val tasks = mutableListOf<suspend () -> Unit>()
        val scheduler = object : Scheduler {
            override fun schedule(task: suspend () -> Unit) { tasks += task }
        }
        val listener = object : LoggerExceptionListener {
            // Rethrowing makes any exception reported by the logger fail the test.
            override fun onException(exception: Throwable) { throw exception }
        }
        // Each build uses the same folder, so a second dispatcher reopens the queue left by the
        // first.
        fun batchDispatcher() = ObservabilityDataModule().let { module ->
            val collector = ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory
                .create(module, { logWriter }, { folder.root }, { listener }, { monitorLogSystem }).get()
            ObservabilityDataModule_ProvideBatchDispatcherFactory
                .create(module, { logWriter }, { collector }, { observability(module) }, { scheduler }).get()
        }
        val items = listOf(ObservabilityData("a"), ObservabilityData("b"))
        // Both items are queued before any task runs.
        batchDispatcher().let { dispatcher -> items.forEach(dispatcher::collect) }
        online = false
        // Runs the latest task while offline, so the batch is retried and stays in the queue file.
        tasks.last()()

        // Reopens the same folder with a new dispatcher; the first one is no longer used.
        batchDispatcher()
        online = true
        // Back online, running the newest task twice is enough for the queued batch to reach the
        // server.
        tasks.last()()
        tasks.last()()
        // Both items arrive once each, in the order they were collected.
        assertEquals(items, server.observabilityData)
        // The first two records are disk-size reports in the smallest bucket.
        assertEquals(listOf(SizeOnDisk.ZERO_TO_HUNDRED_KB, SizeOnDisk.ZERO_TO_HUNDRED_KB), monitor.take(2))
    }
}
