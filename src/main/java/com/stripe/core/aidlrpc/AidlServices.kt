package com.stripe.core.aidlrpc

/**
 * The services a bound server offers; every request names the one it is meant for by
 * [serviceName].
 */
sealed class AidlServices(val serviceName: String) {
    sealed class ReaderService(serviceName: String) : AidlServices(serviceName) {
        /**
         * Takes the reader operations that the SDK hands off to the reader's payment app.
         */
        object HandoffService : ReaderService("ReaderService.HandoffService")
    }
}
