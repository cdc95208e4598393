/*
 * Listeners that turn the handoff service's answers to the setup intent calls into results.
 * Create, confirm and cancel convert the answer's setup_intent with ProtoConverter. If the field
 * is absent, required throws UNEXPECTED_SDK_ERROR, which fails the deferred. The cancel-collect
 * and cancel-confirm listeners pass the decoded answer through. Collection hands controller-built
 * PaymentMethodData to a callback.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.CompletableDeferred

// The listeners of the setup intent calls.

class CreateSetupIntentListener(
    deferred: CompletableDeferred<SetupIntent>,
    adapter: ProtoAdapter<CreateSetupIntentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<SetupIntent, CreateSetupIntentResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toSetupIntent(it.setup_intent.required("setup_intent")) },
)

/**
 * Setup intent collection is always treated as online: newIpData gets isOffline = false, since no
 * offline input reaches this listener.
 */
class StartSetupIntentPaymentCollectionListener(
    onPaymentCollected: (PaymentMethodData) -> Unit,
    private val remoteReaderController: HandoffReaderController,
    onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : CollectListener(onPaymentCollected, onFailure, adapter, loggerFactory) {
    override fun makeData(response: QueryPaymentMethodResponse): PaymentMethodData =
        with(remoteReaderController) { response.newIpData(isOffline = false) }
}

/**
 * Completes with the decoded cancel answer unchanged; no status is checked here.
 */
class CancelCollectSetupIntentPaymentMethodListener(
    deferred: CompletableDeferred<CancelCollectPaymentMethodResponse>,
    adapter: ProtoAdapter<CancelCollectPaymentMethodResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelCollectPaymentMethodResponse>(deferred, adapter, loggerFactory)

/**
 * The confirmed intent is converted alone. Unlike ConfirmPaymentListener, it does not merge
 * collected data or offline details from an earlier intent.
 */
class ConfirmSetupIntentListener(
    deferred: CompletableDeferred<SetupIntent>,
    adapter: ProtoAdapter<ConfirmSetupIntentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<SetupIntent, ConfirmSetupIntentResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toSetupIntent(it.setup_intent.required("setup_intent")) },
)

class CancelConfirmSetupIntentListener(
    deferred: CompletableDeferred<CancelConfirmSetupIntentResponse>,
    adapter: ProtoAdapter<CancelConfirmSetupIntentResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelConfirmSetupIntentResponse>(deferred, adapter, loggerFactory)

/**
 * The cancelled intent is returned as the answer reports it, not as the caller's copy.
 */
class CancelSetupIntentListener(
    deferred: CompletableDeferred<SetupIntent>,
    adapter: ProtoAdapter<CancelSetupIntentResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<SetupIntent, CancelSetupIntentResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ProtoConverter.toSetupIntent(it.setup_intent.required("setup_intent")) },
)
