package com.stripe.jvmcore.clientlogger

import com.stripe.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerProxySpanPb

private const val TAG = "ProxySpanPbKtx"

/**
 * Converts [span] to the form the client logger takes, or returns null (and logs why) when it has
 * no trace or span id to place it by.
 */
internal fun toClientLoggerProxySpanPb(span: ProxySpanPb, logWriter: LogWriter): ClientLoggerProxySpanPb? {
    if (span.trace_id.isEmpty() || span.span_id.isEmpty()) {
        logWriter.d(TAG, "Leaving out span '${span.name}': it lacks a trace id or a span id")
        return null
    }
    return ClientLoggerProxySpanPb(
        trace_id = span.trace_id,
        span_id = span.span_id,
        name = span.name,
    )
}
