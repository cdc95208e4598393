package com.stripe.proto.terminal.clientlogger.pub.api

import com.stripe.jvmcore.crpcclient.CrpcResponse

/**
 * The remote logging server's API; the library's caller hands in its client.
 */
interface ClientLoggerApi {
    suspend fun reportEvent(request: ReportEventRequest): CrpcResponse<ReportEventResponse>

    suspend fun reportTrace(request: ReportTraceRequest): CrpcResponse<ReportTraceResponse>

    suspend fun reportLogEvents(request: ReportLogEventsRequest): CrpcResponse<ReportLogEventsResponse>

    suspend fun reportObservabilityData(
        request: ReportObservabilityDataRequest,
    ): CrpcResponse<ReportObservabilityDataResponse>
}
