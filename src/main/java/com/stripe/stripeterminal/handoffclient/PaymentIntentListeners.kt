/*
 * Listeners that turn the handoff service's answers to the payment intent calls into results for
 * the waiting caller. Create, confirm and cancel convert the answer's payment_intent with
 * ProtoConverter; if the field is absent, required throws UNEXPECTED_SDK_ERROR, which reaches
 * onError and fails the deferred. The cancel-collect, on-collected and cancel-confirm listeners
 * pass the decoded answer through unchanged. The start and resume collection listeners report to
 * callbacks, not deferreds. They build PaymentMethodData through the reader controller's newIpData
 * and choose online or offline from what the call was given. ConfirmPaymentListener calls
 * finishConfirmPayment only once conversion has succeeded, just before its deferred completes.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelPaymentIntentResponse
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.CompletableDeferred

// The listeners of the payment intent calls.

class CreatePaymentIntentListener(
    deferred: CompletableDeferred<PaymentIntent>,
    adapter: ProtoAdapter<CreatePaymentIntentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<PaymentIntent, CreatePaymentIntentResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toPaymentIntent(it.payment_intent.required("payment_intent")) },
)

/**
 * Completes with the decoded answer as is; this listener does not check whether the cancel took
 * effect.
 */
class CancelCollectPaymentMethodListener(
    deferred: CompletableDeferred<CancelCollectPaymentMethodResponse>,
    adapter: ProtoAdapter<CancelCollectPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelCollectPaymentMethodResponse>(deferred, adapter, loggerFactory)

/**
 * Collection for a payment intent. The data leaves out the intent when the collection is
 * offline: [offlineDetails] is given or [offlineBehavior] forces it.
 */
class StartPaymentCollectionListener(
    private val remoteReaderController: HandoffReaderController,
    private val intentId: String?,
    private val updatePaymentIntent: Boolean,
    private val offlineDetails: OfflineDetails?,
    private val offlineBehavior: OfflineBehavior?,
    onPaymentCollected: (PaymentMethodData) -> Unit,
    onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : CollectListener(onPaymentCollected, onFailure, adapter, loggerFactory) {
    override fun makeData(response: QueryPaymentMethodResponse): PaymentMethodData {
        // intentId and updatePaymentIntent are only logged; they do not change the data that is
        // built.
        logger.i("collected", "intentId" to intentId, "updatePaymentIntent" to updatePaymentIntent)
        // Either condition makes the collection offline. For example, null offlineDetails with
        // PREFER_ONLINE gives false, while null offlineDetails with FORCE_OFFLINE gives true.
        val isOffline = offlineDetails != null || offlineBehavior == OfflineBehavior.FORCE_OFFLINE
        // Any TerminalException from newIpData goes to onFailure through HandoffListener's catch,
        // not out of onResponse.
        return with(remoteReaderController) { response.newIpData(isOffline) }
    }
}

/**
 * A resumed collection; offline when [offlineDetails] is given.
 */
class ResumeCollectPaymentMethodListener(
    onPaymentCollected: (PaymentMethodData) -> Unit,
    private val remoteReaderController: HandoffReaderController,
    private val offlineDetails: OfflineDetails?,
    onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : CollectListener(onPaymentCollected, onFailure, adapter, loggerFactory) {
    /**
     * Unlike StartPaymentCollectionListener, this listener takes no offline behaviour, so only
     * whether offlineDetails is present decides offline.
     */
    override fun makeData(response: QueryPaymentMethodResponse): PaymentMethodData =
        with(remoteReaderController) { response.newIpData(offlineDetails != null) }
}

/**
 * The answer is passed through undecoded into a PaymentIntent; the caller converts whatever it
 * needs.
 */
class OnPaymentMethodCollectedListener(
    deferred: CompletableDeferred<OnPaymentMethodCollectedForPaymentIntentResponse>,
    adapter: ProtoAdapter<OnPaymentMethodCollectedForPaymentIntentResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<OnPaymentMethodCollectedForPaymentIntentResponse>(deferred, adapter, loggerFactory)

/**
 * Completes with the confirmed intent, which keeps the collected data and offline details of
 * [paymentIntent], after telling [remoteReaderController] the confirmation is finished.
 */
class ConfirmPaymentListener(
    private val remoteReaderController: HandoffReaderController,
    private val paymentIntent: PaymentIntent,
    completableDeferred: CompletableDeferred<PaymentIntent>,
    adapter: ProtoAdapter<ConfirmPaymentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<PaymentIntent, ConfirmPaymentResponse>(
    completableDeferred,
    adapter,
    loggerFactory,
    { response ->
        ProtoConverter.toPaymentIntent(response.payment_intent.required("payment_intent")).copy(
            paymentMethodData = paymentIntent.paymentMethodData,
            offlineDetails = paymentIntent.offlineDetails,
        ).also { remoteReaderController.finishConfirmPayment() }
    },
)

class CancelConfirmPaymentIntentListener(
    deferred: CompletableDeferred<CancelConfirmPaymentIntentResponse>,
    adapter: ProtoAdapter<CancelConfirmPaymentIntentResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelConfirmPaymentIntentResponse>(deferred, adapter, loggerFactory)

/**
 * A cancel answer without payment_intent fails with UNEXPECTED_SDK_ERROR. Unlike confirmation, it
 * does not copy collected data or offline details from any earlier intent.
 */
class CancelPaymentIntentListener(
    deferred: CompletableDeferred<PaymentIntent>,
    adapter: ProtoAdapter<CancelPaymentIntentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<PaymentIntent, CancelPaymentIntentResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toPaymentIntent(it.payment_intent.required("payment_intent")) },
)
