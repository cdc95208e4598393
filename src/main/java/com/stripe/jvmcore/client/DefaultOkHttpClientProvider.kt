/*
 * Builds one OkHttpClient on the first call and returns that same instance on every later get()
 * call. The client has 30-second connect, read and call timeouts, TLS material from the injected
 * certificates factory, every injected interceptor, an optional event listener factory and a
 * test-environment proxy selector. When isCotsIncluded is set, it also pins certificates and
 * restricts the allowed connection specs.
 */
package com.stripe.jvmcore.client

import com.stripe.jvmcore.crpcclient.TestEnvironmentProxySelector
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import com.stripe.jvmcore.restclient.StripeCertificatePinner
import com.stripe.jvmcore.restclient.StripeRestrictedCipherSuite

import java.util.Optional
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionSpec
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DefaultOkHttpClientProvider(
    private val interceptors: Set<Interceptor>,
    private val isDebug: Boolean,
    private val isCotsIncluded: Boolean,
    private val eventListenerFactory: Optional<EventListener.Factory>,
    private val certificatesFactory: HandshakeCertificatesFactory,
) : OkHttpClientProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single client
     * and run the certificates factory once.
     */
    private val client by lazy {
        val certificates = certificatesFactory.create()
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
            .apply {
                interceptors.forEach(this::addInterceptor)
                eventListenerFactory.ifPresent(this::eventListenerFactory)
                proxySelector(TestEnvironmentProxySelector)
                if (isCotsIncluded) {
                    certificatePinner(StripeCertificatePinner.certificatePinner)
                    // The restricted cipher suite spec is always listed. CLEARTEXT is added only
                    // when isDebug is true; otherwise takeIf yields null and listOfNotNull drops
                    // it.
                    connectionSpecs(
                        listOfNotNull(
                            StripeRestrictedCipherSuite.connectionSpec,
                            ConnectionSpec.CLEARTEXT.takeIf { isDebug }
                        )
                    )
                }
            }
            .build()
    }

    override fun get(): OkHttpClient {
        return client
    }

}
