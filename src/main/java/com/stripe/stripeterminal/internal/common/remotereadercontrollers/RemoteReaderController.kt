/*
 * Base for readers the SDK drives through another app instead of its own hardware. Two public
 * entries, activateReader and createPaymentIntent, pass their arguments to protected hooks, and
 * createPaymentIntent logs through the shared logger before its hook runs. Every other operation
 * is abstract and fully up to the subclass: some return their answer directly, while collections
 * report through onPaymentCollected or onFailure, and cancelling a confirmation reports to a
 * Callback. The settings guard reads getActiveReader, so it only lets its block run once the
 * subclass reports a connected reader.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsResult
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CollectDataRequest
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentOfflineDetails
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.handoffclient.CollectedDataResult
import com.stripe.stripeterminal.internal.common.enum_.InternalDisconnectReason
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * A reader that the SDK drives through another party (the reader's own payment app) instead of
 * talking to its hardware. Each operation is forwarded by the subclass; the base holds the
 * checks and entries shared by every such reader.
 */
abstract class RemoteReaderController(
    protected val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) {
    /**
     * Activates [reader] for this SDK with [connectionToken]; the answer carries the session.
     */
    fun activateReader(
        reader: Reader,
        connectionToken: String,
        connectionConfiguration: ConnectionConfiguration,
    ): ActivateTerminalResponse = onActivateReader(reader, connectionToken, connectionConfiguration)

    /**
     * Writes one info line before the subclass hook runs; the hook's result or exception comes
     * back to the caller unchanged.
     */
    fun createPaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration,
    ): PaymentIntent {
        logger.i("createPaymentIntent")
        return onCreatePaymentIntent(paymentIntentParameters, createConfiguration)
    }

    /**
     * Runs [block] while a reader is active; with none, throws NOT_CONNECTED_TO_READER.
     */
    protected fun <T> assertReaderSettingsIsSupported(block: () -> T): T {
        // The check runs before block, so with no active reader block never runs and the caller
        // gets NOT_CONNECTED_TO_READER instead.
        if (getActiveReader() == null) {
            throw TerminalException(
                TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "Reader settings need a connected reader",
            )
        }
        // The block's value is returned as it is, and anything it throws passes through without
        // being wrapped.
        return block()
    }

    /**
     * Work behind activateReader; the base adds nothing before or after it, so any logging or
     * checks belong in the subclass.
     */
    protected abstract fun onActivateReader(
        reader: Reader,
        connectionToken: String,
        connectionConfiguration: ConnectionConfiguration,
    ): ActivateTerminalResponse

    /**
     * Work behind createPaymentIntent; by the time it runs, the log line has already been written.
     */
    protected abstract fun onCreatePaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration,
    ): PaymentIntent

    /**
     * Returns the result directly; cancelCollectInputs is the separate entry for ending such a
     * collection.
     */
    abstract fun collectInputs(kmpCollectInputsParameters: KmpCollectInputsParameters): KmpCollectInputsResult

    abstract fun cancelCollectInputs()

    /**
     * Unlike createPaymentIntent, this goes straight to the subclass with no log line from the
     * base.
     */
    abstract fun createSetupIntent(
        setupIntentParameters: SetupIntentParameters,
        createConfiguration: CreateConfiguration,
    ): SetupIntent

    abstract fun cancelCollectInteracRefundMethod()

    abstract fun cancelCollectPaymentMethod()

    abstract fun cancelCollectSetupIntentPaymentMethod()

    abstract fun clearReaderDisplay()

    /**
     * The paymentMethod has the same type that PaymentMethodData carries, so a method handed to
     * startInteracRefund's onPaymentCollected can be passed here.
     */
    abstract fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        reason: String,
    ): Refund

    /**
     * Reports its outcome to the callback instead of returning it.
     */
    abstract fun cancelConfirmInteracRefund(callback: Callback)

    /**
     * Both the surcharge and the return URL may be null; the confirmed intent comes back as the
     * result.
     */
    abstract fun confirmPayment(
        paymentIntent: PaymentIntent,
        amountSurcharge: Long?,
        returnUrl: String?,
    ): PaymentIntent

    /**
     * Ends a confirmation once its answer is in.
     */
    abstract fun finishConfirmPayment()

    /**
     * Like the other confirmation cancels, its outcome goes to the callback rather than a return
     * value.
     */
    abstract fun cancelConfirmPaymentIntent(callback: Callback)

    abstract fun confirmSetupIntent(setupIntent: SetupIntent): SetupIntent

    /**
     * Reports to the callback, as cancelConfirmPaymentIntent does.
     */
    abstract fun cancelConfirmSetupIntent(callback: Callback)

    /**
     * The callback takes an InternalDisconnectReason, so the subclass reports later disconnects
     * through it with their reason.
     */
    abstract fun connectReader(
        reader: Reader,
        disconnectCallback: (reason: InternalDisconnectReason) -> Unit,
    )

    abstract fun disconnectReader()

    /**
     * The location may be null, and the timeout is given in whole seconds.
     */
    abstract fun discoverReaders(
        connectionToken: String,
        location: String?,
        timeoutInSeconds: Int,
    ): List<Reader>

    abstract fun setReaderDisplay(cart: Cart)

    /**
     * Settings calls are what assertReaderSettingsIsSupported is named for; a subclass that wraps
     * this in it throws NOT_CONNECTED_TO_READER while getActiveReader is null.
     */
    abstract fun setReaderSettings(params: ReaderSettingsParameters): ReaderSettings

    abstract fun getReaderSettings(): ReaderSettings

    /**
     * Returns nothing: the collected PaymentMethodData reaches onPaymentCollected and errors reach
     * onFailure. It takes the SDK's OfflineDetails together with the wire PaymentIntent, the same
     * wire type that PaymentMethodData.paymentIntent holds.
     */
    abstract fun startPaymentCollection(
        amount: Amount,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
        skipTipping: Boolean,
        manualEntry: Boolean,
        updatePaymentIntent: Boolean,
        intentId: String?,
        tipEligibleAmount: Amount?,
        computedPriorities: List<PaymentMethodOptions.RoutingPriority>?,
        stripeAccountId: String?,
        offlineDetails: OfflineDetails?,
        enableCustomerCancellation: Boolean,
        paymentIntent: com.stripe.proto.model.rest.PaymentIntent?,
        requestDynamicCurrencyConversion: Boolean,
        offlineBehavior: OfflineBehavior?,
        surchargeNotice: String?,
        allowRedisplay: AllowRedisplay?,
    )

    /**
     * Continues a collection for the given intent id, reporting through the same pair of callbacks
     * as startPaymentCollection.
     */
    abstract fun resumeCollectPaymentMethod(
        intentId: String,
        offlineDetails: OfflineDetails?,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    )

    /**
     * Both the charge id and the payment intent id may be null; results come through the
     * callbacks.
     */
    abstract fun startInteracRefund(
        amount: Amount,
        chargeId: String?,
        paymentIntentId: String?,
        enableCustomerCancellation: Boolean,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    )

    /**
     * Unlike startPaymentCollection, the wire intent here cannot be null, and the offline details
     * are the setup-intent type that ProtoConverter's second overload turns into the same wire
     * message.
     */
    abstract fun startSetupIntentPaymentCollection(
        intentId: String?,
        enableCustomerCancellation: Boolean,
        manualEntry: Boolean,
        offlineDetails: SetupIntentOfflineDetails?,
        offlineBehavior: OfflineBehavior?,
        allowRedisplay: AllowRedisplay?,
        setupIntent: com.stripe.proto.model.rest.SetupIntent,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    )

    /**
     * Returns the intent as it stands after the cancel.
     */
    abstract fun cancelPaymentIntent(paymentIntent: PaymentIntent): PaymentIntent

    /**
     * Returns the setup intent as it stands after the cancel, with params given beside it.
     */
    abstract fun cancelSetupIntent(
        intent: SetupIntent,
        params: SetupIntentCancellationParameters,
    ): SetupIntent

    /**
     * Takes no argument and returns nothing.
     */
    abstract fun onPaymentMethodCollectedForPaymentIntent()

    /**
     * The reader the terminal is connected to, null while none is.
     */
    abstract fun getActiveReader(): Reader?

    abstract fun collectData(
        type: CollectDataRequest.CollectDataType,
        enableCustomerCancellation: Boolean,
        onDataCollected: (CollectedDataResult) -> Unit,
        onFailure: (TerminalException) -> Unit,
    )

    /**
     * The cancel entry for collectData.
     */
    abstract fun cancelCollectData()

    /**
     * A single blocking request and response, with no callbacks.
     */
    abstract fun printToEmbeddedPrinter(request: PrintToEmbeddedPrinterRequest): PrintToEmbeddedPrinterResponse
}
