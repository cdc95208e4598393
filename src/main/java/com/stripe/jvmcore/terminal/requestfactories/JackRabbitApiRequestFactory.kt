/*
 * Stateless mapping from SDK-side arguments to protobuf request messages, one method per reader
 * call, with no validation. The only conversions are the currency Amount to the proto Amount, the
 * nullable SDK offline behavior of a CreateConfiguration to its proto form, and a null
 * routing-priority list to an empty one. Cancel and settings-query calls take no arguments and
 * return empty requests.
 */
package com.stripe.jvmcore.terminal.requestfactories

import com.stripe.currency.Amount
import com.stripe.proto.api.sdk.ActivateTerminalRequest
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundRequest
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentRequest
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentRequest
import com.stripe.proto.api.sdk.CancelPaymentIntentRequest
import com.stripe.proto.api.sdk.CancelSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.CancelSetupIntentRequest
import com.stripe.proto.api.sdk.CollectInteracRefundMethodRequest
import com.stripe.proto.api.sdk.CollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundRequest
import com.stripe.proto.api.sdk.ConfirmPaymentRequest
import com.stripe.proto.api.sdk.ConfirmSetupIntentRequest
import com.stripe.proto.api.sdk.CreatePaymentIntentRequest
import com.stripe.proto.api.sdk.CreateSetupIntentRequest
import com.stripe.proto.api.sdk.DiscoverReadersRequest
import com.stripe.proto.api.sdk.GetReaderSettingsRequest
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentRequest
import com.stripe.proto.api.sdk.ResumeCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.SetReaderSettingsRequest
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.rest.SetupIntent
import com.stripe.proto.model.sdk.AllowRedisplay
import com.stripe.proto.model.sdk.OfflineBehavior
import com.stripe.proto.model.sdk.OfflineDetails
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.internal.common.extensions.toOfflineBehaviorProto
import com.stripe.proto.model.sdk.Amount as AmountProto

/**
 * Builds the request message of each call to the reader's payment app from the call's
 * arguments; every argument goes into its request.
 */
class JackRabbitApiRequestFactory {
    fun activateTerminal(connectionToken: String, failIfInUse: Boolean) =
        ActivateTerminalRequest(connection_token = connectionToken, fail_if_in_use = failIfInUse)

    /**
     * Only amount and currency come from the parameters, with amount in the currency's smallest
     * unit, so 1000 with "usd" is ten dollars. A null offlineBehavior stays null through the safe
     * call and leaves offline_behavior unset; otherwise toOfflineBehaviorProto converts the SDK
     * enum.
     */
    fun createPaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration,
    ) = CreatePaymentIntentRequest(
        amount = paymentIntentParameters.amount,
        currency = paymentIntentParameters.currency,
        offline_behavior = createConfiguration.offlineBehavior?.toOfflineBehaviorProto(),
    )

    /**
     * Uses the same offline-behavior conversion as createPaymentIntent; only the customer is taken
     * from the parameters.
     */
    fun createSetupIntent(
        setupIntentParameters: SetupIntentParameters,
        createConfiguration: CreateConfiguration,
    ) = CreateSetupIntentRequest(
        customer = setupIntentParameters.customer,
        offline_behavior = createConfiguration.offlineBehavior?.toOfflineBehaviorProto(),
    )

    /**
     * Cancel requests carry no fields.
     */
    fun cancelCollectPaymentMethod() = CancelCollectPaymentMethodRequest()

    fun cancelSetupIntentPaymentMethod() = CancelSetupIntentPaymentMethodRequest()

    /**
     * Builds the proto amount positionally from the refund's amount and currency, so this call
     * relies on AmountProto taking amount first and currency second, which Amount.toProto below
     * names explicitly.
     */
    fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        reason: String,
    ) = ConfirmInteracRefundRequest(
        charge_id = refundParams.chargeId,
        payment_intent_id = refundParams.paymentIntentId,
        amount = AmountProto(refundParams.amount, refundParams.currency),
        payment_method = paymentMethod,
        reason = reason,
    )

    fun cancelConfirmInteracRefund() = CancelConfirmInteracRefundRequest()

    /**
     * Every parameter is nullable and passed on, so the request is built even when paymentIntentId
     * is null, as for an intent made offline; nothing checks how the fields relate to each other.
     */
    fun confirmPayment(
        paymentIntentId: String?,
        paymentMethod: PaymentMethod?,
        amountSurcharge: Long?,
        returnUrl: String?,
        offlineDetails: OfflineDetails?,
    ) = ConfirmPaymentRequest(
        payment_intent_id = paymentIntentId,
        payment_method = paymentMethod,
        amount_surcharge = amountSurcharge,
        return_url = returnUrl,
        offline_details = offlineDetails,
    )

    fun cancelConfirmPaymentIntent() = CancelConfirmPaymentIntentRequest()

    /**
     * As with confirmPayment, a null setupIntentId still yields a request.
     */
    fun confirmSetupIntent(setupIntentId: String?, offlineDetails: OfflineDetails?) =
        ConfirmSetupIntentRequest(setup_intent_id = setupIntentId, offline_details = offlineDetails)

    fun cancelConfirmSetupIntent() = CancelConfirmSetupIntentRequest()

    /**
     * A null location is passed on as null, leaving the field unset.
     */
    fun discoverReaders(connectionToken: String, location: String?) =
        DiscoverReadersRequest(connection_token = connectionToken, location = location)

    /**
     * Only textToSpeechViaSpeakers is read from the parameters.
     */
    fun setReaderSettings(params: ReaderSettingsParameters) =
        SetReaderSettingsRequest(text_to_speech_via_speakers = params.textToSpeechViaSpeakers)

    fun getReaderSettings() = GetReaderSettingsRequest()

    /**
     * Both currency Amounts go through toProto, tipEligibleAmount only when it is non-null. A null
     * computedPriorities becomes an empty list, so the request always holds a list. Here
     * offlineBehavior is already the proto enum and is passed on unconverted, unlike in
     * createPaymentIntent. Example: amount 1500 "cad" becomes AmountProto(amount = 1500, currency
     * = "cad").
     */
    fun collectPaymentMethod(
        amount: Amount,
        skipTipping: Boolean,
        manualEntry: Boolean,
        updatePaymentIntent: Boolean,
        intentId: String?,
        tipEligibleAmount: Amount?,
        computedPriorities: List<PaymentMethodOptions.RoutingPriority>?,
        stripeAccountId: String?,
        offlineDetails: OfflineDetails?,
        enableCustomerCancellation: Boolean,
        paymentIntent: PaymentIntent?,
        requestDynamicCurrencyConversion: Boolean,
        offlineBehavior: OfflineBehavior?,
        surchargeNotice: String?,
        allowRedisplay: AllowRedisplay?,
    ) = CollectPaymentMethodRequest(
        amount = amount.toProto(),
        skip_tipping = skipTipping,
        manual_entry = manualEntry,
        update_payment_intent = updatePaymentIntent,
        intent_id = intentId,
        tip_eligible_amount = tipEligibleAmount?.toProto(),
        computed_priorities = computedPriorities.orEmpty(),
        stripe_account_id = stripeAccountId,
        offline_details = offlineDetails,
        enable_customer_cancellation = enableCustomerCancellation,
        payment_intent = paymentIntent,
        request_dynamic_currency_conversion = requestDynamicCurrencyConversion,
        offline_behavior = offlineBehavior,
        surcharge_notice = surchargeNotice,
        allow_redisplay = allowRedisplay,
    )

    /**
     * intentId is non-null here, unlike in collectPaymentMethod, so a resume request always names
     * the intent it continues.
     */
    fun resumeCollectPaymentMethod(intentId: String, offlineDetails: OfflineDetails?) =
        ResumeCollectPaymentMethodRequest(intent_id = intentId, offline_details = offlineDetails)

    /**
     * Uses toProto for the amount, unlike confirmInteracRefund, which builds AmountProto from
     * separate refund fields; paymentIntentId and chargeId are both optional and are passed on as
     * given.
     */
    fun collectInteracRefundMethod(
        amount: Amount,
        paymentIntentId: String?,
        chargeId: String?,
        enableCustomerCancellation: Boolean,
    ) = CollectInteracRefundMethodRequest(
        amount = amount.toProto(),
        payment_intent_id = paymentIntentId,
        charge_id = chargeId,
        enable_customer_cancellation = enableCustomerCancellation,
    )

    /**
     * setupIntent is required while intentId may be null; the proto OfflineBehavior is passed on
     * without conversion.
     */
    fun collectSetupIntentPaymentMethod(
        intentId: String?,
        enableCustomerCancellation: Boolean,
        manualEntry: Boolean,
        offlineDetails: OfflineDetails?,
        offlineBehavior: OfflineBehavior?,
        allowRedisplay: AllowRedisplay?,
        setupIntent: SetupIntent,
    ) = CollectSetupIntentPaymentMethodRequest(
        intent_id = intentId,
        enable_customer_cancellation = enableCustomerCancellation,
        manual_entry = manualEntry,
        offline_details = offlineDetails,
        offline_behavior = offlineBehavior,
        allow_redisplay = allowRedisplay,
        setup_intent = setupIntent,
    )

    fun cancelPaymentIntent(paymentIntentId: String) =
        CancelPaymentIntentRequest(payment_intent_id = paymentIntentId)

    /**
     * The reason is taken from the cancellation parameters as it is, null included if the
     * parameters allow it.
     */
    fun cancelSetupIntent(setupIntentId: String, params: SetupIntentCancellationParameters) =
        CancelSetupIntentRequest(setup_intent_id = setupIntentId, reason = params.reason)

    /**
     * Like the cancel builders, this request has no fields.
     */
    fun onPaymentMethodCollectedForPaymentIntent() = OnPaymentMethodCollectedForPaymentIntentRequest()

    /**
     * Maps fields by name, value to amount and currency to currency: 250 "eur" gives
     * AmountProto(amount = 250, currency = "eur").
     */
    private fun Amount.toProto() = AmountProto(amount = value, currency = currency)
}
