/*
 * Sends batches of observability data to the client logger API on the io dispatcher and maps the
 * reply to a batch result. The checks match the other client logger dispatchers: with no network
 * it returns Retry, and an empty batch returns Drop. Only a batch that is actually sent is
 * reported to the monitor, first with its size bucket and then with its outcome, and the handle
 * returned at start is passed back at completion.
 */
package com.stripe.jvmcore.clientlogger.observabilitydata

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportObservabilityDataRequest
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reports batches of observability data, and tells [monitorLogSystem] of each upload: its size
 * bucket when it starts and its outcome when it ends.
 */
class ClientLoggerObservabilityDataDispatcher(
    private val io: CoroutineDispatcher,
    private val api: Lazy<ClientLoggerApi>,
    private val isNetworkAvailable: Provider<Boolean>,
    private val monitorLogSystem: MonitorLogSystem,
) : Dispatcher<ObservabilityData> {

    override suspend fun dispatch(batch: List<ObservabilityData>): Dispatcher.Result = withContext(io) {
        if (!isNetworkAvailable.get()) {
            return@withContext Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
        }
        if (batch.isEmpty()) {
            return@withContext Dispatcher.Result.Drop
        }
        // The request is built once, so the size that is measured is the size of the request that
        // is sent.
        val request = ReportObservabilityDataRequest(batch)
        // The bucket comes from the encoded byte size of the whole request, computed before
        // sending; no-network and empty batches return earlier and are never reported.
        val pendingLogUpload = monitorLogSystem.onLogUploadStart(
            loggingFramework = LoggingFramework.TAPE,
            protobufType = ProtobufType.OBSERVABILITY_DATA,
            batchedLogRpcEndpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_OBSERVABILITY_DATA,
            batchedLogUploadSize = BatchedLogUploadSize.fromBytes(
                ReportObservabilityDataRequest.ADAPTER.encodedSize(request).toLong(),
            ),
        )
        val response = api.get().reportObservabilityData(request)
        // The when covers every CrpcResponse subclass with no else branch, so a new subclass stops
        // this from compiling until it is given an outcome.
        val outcome = when (response) {
            is CrpcResponse.Success -> Outcome.SUCCESS
            is CrpcResponse.ApplicationError -> Outcome.APPLICATION_ERROR
            is CrpcResponse.RpcError -> Outcome.RPC_ERROR
        }
        // Completion is reported only once the call has returned a response.
        monitorLogSystem.onLogUploadComplete(outcome, pendingLogUpload)
        // The batch result is still decided by toResult; the outcome above goes only to the
        // monitor.
        response.toResult()
    }
}
