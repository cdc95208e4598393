package com.stripe.stripeterminal.internal.common.crpc

import com.stripe.jvmcore.crpcclient.CrpcClient

/**
 * Keeps the session token that activating a remote reader gave, for the requests that follow.
 */
class RemoteReaderRequestContextProvider : CrpcClient.CrpcRequestContextProvider {
    /**
     * The latest session token, null until a reader is activated.
     */
    @Volatile
    var sessionToken: String? = null
        private set

    fun setToken(token: String) {
        sessionToken = token
    }
}
