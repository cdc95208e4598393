package com.stripe.jvmcore.clientlogger

import com.squareup.wire.Message
import com.stripe.jvmcore.batchdispatcher.Dispatcher.Result
import com.stripe.jvmcore.crpcclient.CrpcResponse

/**
 * Converts [CrpcResponse] to batch dispatch [Result].
 */
internal fun <M : Message<M, *>> CrpcResponse<M>.toResult(): Result = when (this) {
    is CrpcResponse.Success -> Result.Success
    is CrpcResponse.ApplicationError -> Result.Retry(Result.RetryReason.APPLICATION_ERROR)
    is CrpcResponse.RpcError -> Result.Retry(Result.RetryReason.RPC_ERROR)
}
