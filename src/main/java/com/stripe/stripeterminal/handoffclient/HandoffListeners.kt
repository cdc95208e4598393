package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred

/**
 * Decodes the answer to one request with [adapter] and hands it to [onAnswer]; an answer that
 * does not decode goes to [onError] as UNEXPECTED_SDK_ERROR.
 */
abstract class HandoffListener<R : Message<R, *>>(
    private val adapter: ProtoAdapter<R>,
    loggerFactory: LoggerFactory,
) : HandoffRpcCallbackListener {
    protected val logger = loggerFactory.create(javaClass.simpleName)

    final override fun onResponse(response: ByteArray) {
        val decoded = try {
            adapter.decode(response)
        } catch (e: IOException) {
            onError(TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Undecodable answer", e))
            return
        }
        logger.i("onResponse")
        try {
            onAnswer(decoded)
        } catch (e: TerminalException) {
            onError(e)
        }
    }

    /**
     * Takes the decoded answer; a TerminalException thrown here goes to [onError].
     */
    protected abstract fun onAnswer(response: R)
}

/**
 * Completes [deferred] with what [convert] makes of the answer, or fails it with the
 * TerminalException, so the call waiting on it returns or throws.
 */
open class DeferredListener<T, R : Message<R, *>>(
    private val deferred: CompletableDeferred<T>,
    adapter: ProtoAdapter<R>,
    loggerFactory: LoggerFactory,
    private val convert: (R) -> T,
) : HandoffListener<R>(adapter, loggerFactory) {
    override fun onAnswer(response: R) {
        deferred.complete(convert(response))
    }

    override fun onError(error: TerminalException) {
        logger.i("onError", "errorCode" to error.errorCode)
        deferred.completeExceptionally(error)
    }
}

/**
 * Completes [deferred] with the answer as it is.
 */
open class AnswerListener<R : Message<R, *>>(
    deferred: CompletableDeferred<R>,
    adapter: ProtoAdapter<R>,
    loggerFactory: LoggerFactory,
) : DeferredListener<R, R>(deferred, adapter, loggerFactory, { it })

/**
 * Hands the method a collection gave, made by [makeData], to [onPaymentCollected], and a failure
 * to [onFailure].
 */
abstract class CollectListener(
    private val onPaymentCollected: (PaymentMethodData) -> Unit,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : HandoffListener<QueryPaymentMethodResponse>(adapter, loggerFactory) {
    override fun onAnswer(response: QueryPaymentMethodResponse) {
        onPaymentCollected(makeData(response))
    }

    override fun onError(error: TerminalException) {
        logger.i("onError", "errorCode" to error.errorCode)
        onFailure(error)
    }

    protected abstract fun makeData(response: QueryPaymentMethodResponse): PaymentMethodData
}

/**
 * [this], or UNEXPECTED_SDK_ERROR when the answer left out the [field] it must carry.
 */
internal fun <T : Any> T?.required(field: String): T =
    this ?: throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "The answer has no $field")
