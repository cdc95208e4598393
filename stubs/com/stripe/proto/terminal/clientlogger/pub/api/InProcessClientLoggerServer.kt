// Stand-in for the remote logging server behind ClientLoggerApi. It runs in-process: it keeps
// every item it accepts, in arrival order, and answers each request from what the request holds.
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.proto.api.gator.LogEvent
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

/**
 * A request larger than [maxRequestBytes] does not get through (an RPC error); a request that
 * holds no items, or an item with nothing in it, is refused (an application error). Otherwise its
 * items are kept and the call succeeds.
 */
class InProcessClientLoggerServer(
    private val maxRequestBytes: Int = 1024 * 1024,
) : ClientLoggerApi {
    private val receivedSpans = mutableListOf<ClientLoggerProxySpanPb>()
    private val receivedEvents = mutableListOf<ProxyEventPb>()
    private val receivedLogEvents = mutableListOf<LogEvent>()
    private val receivedObservabilityData = mutableListOf<ObservabilityData>()

    val spans: List<ClientLoggerProxySpanPb> get() = synchronized(this) { receivedSpans.toList() }
    val events: List<ProxyEventPb> get() = synchronized(this) { receivedEvents.toList() }
    val logEvents: List<LogEvent> get() = synchronized(this) { receivedLogEvents.toList() }
    val observabilityData: List<ObservabilityData> get() = synchronized(this) { receivedObservabilityData.toList() }

    override suspend fun reportTrace(request: ReportTraceRequest) =
        receive(request, request.spans, receivedSpans) { ReportTraceResponse() }

    override suspend fun reportEvent(request: ReportEventRequest) =
        receive(request, request.events, receivedEvents) { ReportEventResponse() }

    override suspend fun reportLogEvents(request: ReportLogEventsRequest) =
        receive(request, request.events, receivedLogEvents) { ReportLogEventsResponse() }

    override suspend fun reportObservabilityData(request: ReportObservabilityDataRequest) =
        receive(request, request.observability_data, receivedObservabilityData) { ReportObservabilityDataResponse() }

    private fun <I : Message<I, *>, M : Message<M, *>> receive(
        request: Message<*, *>,
        items: List<I>,
        into: MutableList<I>,
        response: () -> M,
    ): CrpcResponse<M> {
        @Suppress("UNCHECKED_CAST")
        val size = (request.adapter as ProtoAdapter<Message<*, *>>).encodedSize(request)
        return when {
            size > maxRequestBytes ->
                CrpcResponse.RpcError("request of $size bytes exceeds $maxRequestBytes")
            items.isEmpty() || items.any { it.adapter.encodedSize(it) == 0 } ->
                CrpcResponse.ApplicationError("request holds no items or an empty item")
            else -> {
                synchronized(this) { into += items }
                CrpcResponse.Success(response())
            }
        }
    }
}
