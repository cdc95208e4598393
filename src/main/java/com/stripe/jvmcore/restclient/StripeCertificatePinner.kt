package com.stripe.jvmcore.restclient

import okhttp3.CertificatePinner

/**
 * The certificate pinner of the restricted client. It holds no pins, so it accepts every
 * certificate chain that the trust manager accepts.
 */
object StripeCertificatePinner {
    val certificatePinner: CertificatePinner = CertificatePinner.DEFAULT
}
