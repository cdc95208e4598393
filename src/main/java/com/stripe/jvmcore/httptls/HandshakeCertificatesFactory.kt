package com.stripe.jvmcore.httptls

import okhttp3.tls.HandshakeCertificates

/**
 * Makes the certificates that the HTTP client trusts and presents; the caller hands one in.
 */
interface HandshakeCertificatesFactory {
    fun create(): HandshakeCertificates
}
