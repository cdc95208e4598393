/*
 * Sends batches of proxy events to the client logger API on the io dispatcher and turns the reply
 * into a batch result through toResult. There is no network, so the call returns Retry and the
 * batch is kept; an empty batch returns Drop; otherwise the whole batch goes in one
 * ReportEventRequest.
 */
package com.stripe.jvmcore.clientlogger.event

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventRequest
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reports batches of events, as the trace dispatcher reports spans.
 */
class ClientLoggerEventDispatcher(
    private val io: CoroutineDispatcher,
    private val api: Lazy<ClientLoggerApi>,
    private val logWriter: LogWriter,
    private val isNetworkAvailable: Provider<Boolean>,
) : Dispatcher<ProxyEventPb> {

    override suspend fun dispatch(batch: List<ProxyEventPb>): Dispatcher.Result = withContext(io) {
        // Checked before emptiness, so with no network even an empty batch returns Retry.
        if (!isNetworkAvailable.get()) {
            return@withContext Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
        }
        if (batch.isEmpty()) {
            return@withContext Dispatcher.Result.Drop
        }
        // The Lazy builds the API on the first get and returns that same instance afterwards.
        val response = api.get().reportEvent(ReportEventRequest(batch))
        logWriter.d(TAG, "Reported ${batch.size} events: $response")
        response.toResult()
    }

    private companion object {
        const val TAG = "ClientLoggerEventDispatcher"
    }
}
