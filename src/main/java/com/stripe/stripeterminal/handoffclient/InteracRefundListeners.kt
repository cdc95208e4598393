/*
 * Listeners that turn the handoff service's answers to the Interac refund calls into results. The
 * collection listener has the reader controller build PaymentMethodData from a
 * QueryPaymentMethodResponse and hands it to a callback. The two cancel listeners complete their
 * deferred with the decoded answer unchanged. The confirm listener converts the answer's refund
 * into a Refund.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.CompletableDeferred

// The listeners of the Interac refund calls.

class StartInteracRefundListener(
    onPaymentCollected: (PaymentMethodData) -> Unit,
    private val remoteReaderController: HandoffReaderController,
    onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : CollectListener(onPaymentCollected, onFailure, adapter, loggerFactory) {
    /**
     * Interac refund collection is always treated as online: newIpData gets isOffline = false, and
     * no offline input reaches this listener.
     */
    override fun makeData(response: QueryPaymentMethodResponse): PaymentMethodData =
        with(remoteReaderController) { response.newIpData(isOffline = false) }
}

class CancelCollectInteracRefundListener(
    deferred: CompletableDeferred<CancelCollectPaymentMethodResponse>,
    adapter: ProtoAdapter<CancelCollectPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelCollectPaymentMethodResponse>(deferred, adapter, loggerFactory)

/**
 * An answer without refund fails the deferred with UNEXPECTED_SDK_ERROR through required, so
 * ProtoConverter.toRefund never receives null.
 */
class ConfirmInteracRefundListener(
    deferred: CompletableDeferred<Refund>,
    adapter: ProtoAdapter<ConfirmInteracRefundResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<Refund, ConfirmInteracRefundResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toRefund(it.refund.required("refund")) },
)

/**
 * The caller gets the whole decoded answer and must read any outcome from its fields itself.
 */
class CancelConfirmInteracRefundListener(
    deferred: CompletableDeferred<CancelConfirmInteracRefundResponse>,
    adapter: ProtoAdapter<CancelConfirmInteracRefundResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelConfirmInteracRefundResponse>(deferred, adapter, loggerFactory)
