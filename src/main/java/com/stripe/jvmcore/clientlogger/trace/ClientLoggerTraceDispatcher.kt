/*
 * Sends a batch of proxy spans to the client logger trace API on the io dispatcher. Each span is
 * converted first, and spans whose conversion returns null are skipped. The API response is mapped
 * to a Dispatcher.Result.
 */
package com.stripe.jvmcore.clientlogger.trace

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toClientLoggerProxySpanPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClientLoggerTraceDispatcher(
    private val io: CoroutineDispatcher,
    private val api: Lazy<ClientLoggerApi>,
    private val logWriter: LogWriter,
    private val isNetworkAvailable: Provider<Boolean>
) : Dispatcher<ProxySpanPb> {

    override suspend fun dispatch(batch: List<ProxySpanPb>): Dispatcher.Result = withContext(io) {
        // The network check comes before any conversion or API call, so an offline batch is
        // returned for retry unchanged.
        if (!isNetworkAvailable.get()) {
            return@withContext Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
        }
        val spanPbs = batch.mapNotNull {
            toClientLoggerProxySpanPb(it, logWriter)
        }
        // This is reached for an empty batch or when every conversion fails, and it drops the
        // batch instead of sending an empty request.
        if (spanPbs.isEmpty()) {
            return@withContext Dispatcher.Result.Drop
        }

        // The ClientLoggerApi instance is only obtained here, through dagger Lazy, once there is
        // something to send.
        api.get().reportTrace(ReportTraceRequest(spanPbs)).toResult()
    }
}
