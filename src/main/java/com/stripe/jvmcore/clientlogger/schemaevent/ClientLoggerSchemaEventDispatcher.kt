/*
 * Sends batches of schema log events to the client logger API on the io dispatcher and maps the
 * reply through toResult. With no network it returns Retry, which keeps the batch; an empty batch
 * returns Drop; any other batch is sent as one ReportLogEventsRequest and the reply is logged. The
 * API instance must exist when the dispatcher is built.
 */
package com.stripe.jvmcore.clientlogger.schemaevent

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.LogEvent
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportLogEventsRequest
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reports batches of schema log events, as the trace dispatcher reports spans. The API is held
 * directly, not lazily.
 */
class ClientLoggerSchemaEventDispatcher(
    private val io: CoroutineDispatcher,
    private val api: ClientLoggerApi,
    private val logWriter: LogWriter,
    private val isNetworkAvailable: Provider<Boolean>,
) : Dispatcher<LogEvent> {

    override suspend fun dispatch(batch: List<LogEvent>): Dispatcher.Result = withContext(io) {
        // Tested first, so an empty batch with no network is kept for retry rather than dropped.
        if (!isNetworkAvailable.get()) {
            return@withContext Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
        }
        if (batch.isEmpty()) {
            return@withContext Dispatcher.Result.Drop
        }
        // Every event in the batch goes in a single request.
        val response = api.reportLogEvents(ReportLogEventsRequest(batch))
        logWriter.d(TAG, "Reported ${batch.size} log events: $response")
        response.toResult()
    }

    private companion object {
        const val TAG = "ClientLoggerSchemaEventDispatcher"
    }
}
