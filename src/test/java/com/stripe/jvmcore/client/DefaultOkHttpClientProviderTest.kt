/*
 * Drives DefaultOkHttpClientProvider against two local MockWebServers, one plain and one serving
 * TLS from a certificate chain built here. Each provider gets a logging interceptor, an event
 * listener that counts started calls, and a certificate factory that trusts only the local root.
 * Every call enqueues one response and reads its body, so the tests can check the exchange, the
 * log lines, reuse of one client, and which servers a client may reach for each setting of
 * isCotsIncluded and isDebug.
 */
package com.stripe.jvmcore.client

import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import com.stripe.logwriter.LogWriter
import java.net.InetAddress
import java.net.UnknownServiceException
import java.util.Optional
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DefaultOkHttpClientProviderTest {
    /**
     * A root that may sign certificates directly but no intermediate authorities.
     */
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()
    /**
     * Both names are listed so hostname checks pass whether the URL uses the name or the loopback
     * address.
     */
    private val serverCertificate = HeldCertificate.Builder()
        .addSubjectAlternativeName("localhost")
        .addSubjectAlternativeName("127.0.0.1")
        .signedBy(root)
        .build()
    /**
     * Port 0 lets the system pick a free port; loopback keeps the server local.
     */
    private val plainServer = MockWebServer().apply { start(InetAddress.getLoopbackAddress(), 0) }
    private val tlsServer = MockWebServer().apply {
        // The server presents the certificate signed by the root, so only a client trusting that
        // root completes the handshake.
        useHttps(HandshakeCertificates.Builder().heldCertificate(serverCertificate).build().sslSocketFactory(), false)
        start(InetAddress.getLoopbackAddress(), 0)
    }
    /**
     * Each entry is tag, a colon and the message.
     */
    private val logs = mutableListOf<String>()
    /**
     * Counts how many calls the event listener saw start.
     */
    private var callsStarted = 0

    private fun provider(isCotsIncluded: Boolean, isDebug: Boolean) = DefaultOkHttpClientProvider(
        interceptors = setOf(DebugLoggingHttpInterceptor(object : LogWriter {
            override fun d(tag: String, message: String) { logs += "$tag: $message" }
        })),
        isDebug = isDebug,
        isCotsIncluded = isCotsIncluded,
        eventListenerFactory = Optional.of(EventListener.Factory {
            object : EventListener() {
                override fun callStart(call: Call) { callsStarted++ }
            }
        }),
        certificatesFactory = object : HandshakeCertificatesFactory {
            // Trusting only the root is what lets the client reach the TLS server.
            override fun create() = HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build()
        },
    )

    /**
     * One response is queued per call, so each call consumes exactly the response it queued.
     */
    private fun call(provider: DefaultOkHttpClientProvider, server: MockWebServer): String {
        server.enqueue(MockResponse().setBody("pong"))
        val request = Request.Builder().url(server.url("/ping")).build()
        // The use block closes the response after the body is read.
        return provider.get().newCall(request).execute().use { it.body!!.string() }
    }

    @After
    fun tearDown() {
        plainServer.shutdown()
        tlsServer.shutdown()
    }

    @Test
    fun clientReachesTlsServerAndLogsExchange() {
        // A fresh provider per test, so logs and the call count start empty.
        val provider = provider(isCotsIncluded = false, isDebug = false)
        assertEquals("pong", call(provider, tlsServer))
        val url = tlsServer.url("/ping")
        assertEquals("https", url.scheme)
        val tag = DebugLoggingHttpInterceptor.TAG
        // The request carries no headers, which leaves the log text ending after the colon.
        assertEquals("$tag: Sending request $url with headers: ", logs[0])
        // Only the start is checked, because the line ends with a timing that changes from run to
        // run.
        assertTrue(logs[1].startsWith("$tag: Received 200 response for $url in "))
        assertEquals(1, callsStarted)
        // Repeated get calls return one shared client.
        assertSame(provider.get(), provider.get())
    }

    @Test
    fun cotsRestrictsToTlsUnlessDebug() {
        // Every pairing of the two flags; the TLS server must answer in all four.
        for ((cots, debug) in listOf(false to false, false to true, true to false, true to true)) {
            val provider = provider(isCotsIncluded = cots, isDebug = debug)
            assertEquals("pong", call(provider, tlsServer))
            // Only when COTS is included and debug is off are plain connections refused; OkHttp
            // throws UnknownServiceException when its connection specs exclude cleartext.
            if (cots && !debug) {
                assertThrows(UnknownServiceException::class.java) { call(provider, plainServer) }
            } else {
                assertEquals("pong", call(provider, plainServer))
            }
        }
    }
}
