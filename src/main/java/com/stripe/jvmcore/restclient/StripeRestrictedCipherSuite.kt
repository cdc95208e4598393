package com.stripe.jvmcore.restclient

import okhttp3.ConnectionSpec

/**
 * The connection spec of the restricted client: OkHttp's restricted TLS spec.
 */
object StripeRestrictedCipherSuite {
    val connectionSpec: ConnectionSpec = ConnectionSpec.RESTRICTED_TLS
}
