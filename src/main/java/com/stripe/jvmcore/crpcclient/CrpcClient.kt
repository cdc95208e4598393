package com.stripe.jvmcore.crpcclient

/**
 * A client of cRPC services.
 */
interface CrpcClient {
    /**
     * Supplies the context (such as a session) that requests carry.
     */
    interface CrpcRequestContextProvider
}
