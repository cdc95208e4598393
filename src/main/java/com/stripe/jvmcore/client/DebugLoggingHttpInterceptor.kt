/*
 * Logs each outgoing request's URL and headers, passes it down the OkHttp chain, then logs the
 * status code, the response's request URL and the round-trip time before returning the response
 * unchanged.
 */
package com.stripe.jvmcore.client

import com.stripe.logwriter.LogWriter

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An Interceptor that logs some debug data
 */
class DebugLoggingHttpInterceptor(private val logWriter: LogWriter) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logWriter.d(TAG, "Sending request ${request.url} with headers: ${request.headers}")
        val response = chain.proceed(request)
        // OkHttp sets both timestamps, so a request sent at 1000 and answered at 1250 logs 250
        // millis.
        val elapsed = response.receivedResponseAtMillis - response.sentRequestAtMillis
        logWriter.d(TAG, "Received ${response.code} response for ${response.request.url} in $elapsed millis")
        return response
    }

    internal companion object {
        const val TAG = "DebugLoggingHttpInterceptor"
    }
}
