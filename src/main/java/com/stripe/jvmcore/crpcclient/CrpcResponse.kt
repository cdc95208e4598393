package com.stripe.jvmcore.crpcclient

import com.squareup.wire.Message

/**
 * The answer to one cRPC call: the response message, an error that the service itself returned,
 * or a failure of the call on its way there or back.
 */
sealed class CrpcResponse<M : Message<M, *>> {
    data class Success<M : Message<M, *>>(val response: M) : CrpcResponse<M>()

    /**
     * The service received the request and refused it.
     */
    data class ApplicationError<M : Message<M, *>>(val message: String) : CrpcResponse<M>()

    /**
     * The call did not complete, so the service may not have seen the request.
     */
    data class RpcError<M : Message<M, *>>(val message: String) : CrpcResponse<M>()
}
