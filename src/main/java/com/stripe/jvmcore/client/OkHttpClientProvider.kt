package com.stripe.jvmcore.client

import okhttp3.OkHttpClient

/**
 * Gives the OkHttp client that the SDK's requests go through.
 */
interface OkHttpClientProvider {
    fun get(): OkHttpClient
}
