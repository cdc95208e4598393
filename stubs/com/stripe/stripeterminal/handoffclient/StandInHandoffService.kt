/*
 * Each incoming Message is handled on the main looper by handle, which dispatches requests by
 * method name to answer. answer and its collect, drop and lookup helpers read and update the
 * intent maps, the reader settings and the collected refund method. A fail in any of them throws a
 * TerminalException, which handle turns into the error fields of the MSG_RESPONSE it sends to
 * replyTo under the request's arg1.
 */
package com.stripe.stripeterminal.handoffclient

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.stripe.proto.api.sdk.ActivateTerminalRequest
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CancelCollectDataResponse
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CancelPaymentIntentRequest
import com.stripe.proto.api.sdk.CancelPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelSetupIntentRequest
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.proto.api.sdk.CollectDataRequest
import com.stripe.proto.api.sdk.CollectInteracRefundMethodRequest
import com.stripe.proto.api.sdk.CollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.ConfirmPaymentRequest
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.ConfirmSetupIntentRequest
import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CreatePaymentIntentRequest
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.proto.api.sdk.CreateSetupIntentRequest
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.proto.api.sdk.DiscoverReadersRequest
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.proto.api.sdk.DiscoveredReader
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentResponse
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.api.sdk.ResumeCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.SetReaderSettingsRequest
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.model.rest.Refund
import com.stripe.proto.model.rest.SetupIntent
import com.stripe.proto.model.sdk.Amount
import com.stripe.proto.model.sdk.OfflineBehavior
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient.Companion.KEY_ERROR_CODE
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient.Companion.KEY_ERROR_MESSAGE
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient.Companion.KEY_METHOD
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient.Companion.KEY_PAYLOAD
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient.Companion.KEY_SERVICE

/**
 * Stand-in for the reader device's handoff service: on a reader, its payment app serves the
 * SDK's handoff requests over an Android bound service. This one runs in-process and speaks
 * HandoffRpcClient's wire format. It answers each method from the request it received and
 * from what earlier calls left: ids come from a counter, amounts and currencies from the
 * requests, and it keeps the intents it creates, so each collect, confirm and cancel changes
 * what it answers next. A failure is answered with a TerminalErrorCode name and a message.
 * [pushUpdate] sends a message to the registered update listener. Handled on the main looper.
 */
class StandInHandoffService(
    private val serialNumber: String = "STANDIN-0001",
    private val deviceType: String = "STRIPE_S700",
) : Service() {
    private val messenger = Messenger(Handler(Looper.getMainLooper()) { handle(it); true })
    private var counter = 0
    private var readerId: String? = null
    private var sessionToken: String? = null
    private var textToSpeechViaSpeakers = false
    private val paymentIntents = mutableMapOf<String, PaymentIntent>()
    private val setupIntents = mutableMapOf<String, SetupIntent>()
    private var lastCollectedPaymentIntent: String? = null
    private var lastCollectedSetupIntent: String? = null
    private var refundMethod: PaymentMethod? = null

    @Volatile
    private var updateTarget: Pair<Messenger, String>? = null

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    /**
     * Pushes [payload] to the update listener registered last; false when none is.
     */
    fun pushUpdate(payload: ByteArray): Boolean {
        val (target, service) = updateTarget ?: return false
        target.send(Message.obtain(null, HandoffRpcClient.MSG_UPDATE).apply {
            data = Bundle().apply {
                putString(KEY_SERVICE, service)
                putByteArray(KEY_PAYLOAD, payload)
            }
        })
        return true
    }

    private fun handle(message: Message) {
        val data = message.data
        when (message.what) {
            HandoffRpcClient.MSG_SET_UPDATE_LISTENER ->
                updateTarget = message.replyTo to data.getString(KEY_SERVICE).orEmpty()
            HandoffRpcClient.MSG_CLEAR_UPDATE_LISTENER -> {
                // The connected session ends with the listener.
                updateTarget = null
                sessionToken = null
            }
            HandoffRpcClient.MSG_REQUEST -> {
                val reply = Bundle()
                try {
                    val method = data.getString(KEY_METHOD).orEmpty()
                    reply.putByteArray(KEY_PAYLOAD, answer(method, data.getByteArray(KEY_PAYLOAD)!!))
                } catch (e: TerminalException) {
                    reply.putString(KEY_ERROR_CODE, e.errorCode.name)
                    reply.putString(KEY_ERROR_MESSAGE, e.errorMessage)
                }
                message.replyTo.send(Message.obtain(null, HandoffRpcClient.MSG_RESPONSE, message.arg1, 0).apply { this.data = reply })
            }
        }
    }

    private fun answer(method: String, request: ByteArray): ByteArray = when (method) {
        "DISCOVER_READERS" -> {
            val req = DiscoverReadersRequest.ADAPTER.decode(request)
            if (req.connection_token.isEmpty()) fail(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "No connection token")
            val id = readerId ?: nextId("tmr").also { readerId = it }
            val reader = DiscoveredReader(id, serialNumber, req.location.orEmpty(), "stand-in", deviceType)
            DiscoverReadersResponse(listOf(reader)).encode()
        }
        "ACTIVATE_TERMINAL" -> {
            val req = ActivateTerminalRequest.ADAPTER.decode(request)
            if (req.fail_if_in_use && sessionToken != null) fail(TerminalErrorCode.READER_BUSY, "Reader is in use by $sessionToken")
            ActivateTerminalResponse(nextId("sess").also { sessionToken = it }).encode()
        }
        "SET_READER_SETTINGS" -> {
            textToSpeechViaSpeakers = SetReaderSettingsRequest.ADAPTER.decode(request).text_to_speech_via_speakers
            SetReaderSettingsResponse(textToSpeechViaSpeakers).encode()
        }
        "GET_READER_SETTINGS" -> GetReaderSettingsResponse(textToSpeechViaSpeakers).encode()
        "COLLECT_DATA" -> QueryCollectDataResponse(nextId("cd"), CollectDataRequest.ADAPTER.decode(request).type).encode()
        "CANCEL_COLLECT_DATA" -> CancelCollectDataResponse().encode()
        "PRINT_TO_EMBEDDED_PRINTER" -> {
            val content = PrintToEmbeddedPrinterRequest.ADAPTER.decode(request).content
            if (content.size == 0) fail(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "Nothing to print")
            PrintToEmbeddedPrinterResponse(nextId("print"), content.size).encode()
        }
        "CREATE_JACK_RABBIT_PAYMENT_INTENT" -> {
            val req = CreatePaymentIntentRequest.ADAPTER.decode(request)
            // An intent forced offline has no id until it is uploaded, so it is not kept.
            val offline = req.offline_behavior == OfflineBehavior.OFFLINE_BEHAVIOR_FORCE_OFFLINE
            val intent = PaymentIntent(if (offline) "" else nextId("pi"), req.amount, req.currency, "requires_payment_method")
            if (!offline) paymentIntents[intent.id] = intent
            CreatePaymentIntentResponse(intent).encode()
        }
        "COLLECT_PAYMENT_METHOD" -> {
            val req = CollectPaymentMethodRequest.ADAPTER.decode(request)
            val amount = req.amount.takeIf { req.update_payment_intent }
            collectFor(req.intent_id ?: req.payment_intent?.id.orEmpty(), amount)
        }
        "RESUME_COLLECT_PAYMENT_METHOD" -> collectFor(ResumeCollectPaymentMethodRequest.ADAPTER.decode(request).intent_id, null)
        "ON_PAYMENT_INTENT_UPDATED" -> OnPaymentMethodCollectedForPaymentIntentResponse().encode()
        "CANCEL_COLLECT" -> {
            dropPaymentMethod()
            CancelCollectPaymentMethodResponse().encode()
        }
        "CANCEL_CONFIRM_PAYMENT_INTENT" -> {
            dropPaymentMethod()
            CancelConfirmPaymentIntentResponse().encode()
        }
        "CONFIRM_PAYMENT" -> {
            val req = ConfirmPaymentRequest.ADAPTER.decode(request)
            val intent = paymentIntent(req.payment_intent_id.orEmpty())
            if (intent.payment_method.isEmpty() || intent.payment_method != req.payment_method?.id) {
                fail(TerminalErrorCode.STRIPE_API_ERROR, "PaymentIntent ${intent.id} has no collected payment method")
            }
            val confirmed = intent.copy(amount = intent.amount + (req.amount_surcharge ?: 0), status = "succeeded")
            paymentIntents[intent.id] = confirmed
            ConfirmPaymentResponse(confirmed).encode()
        }
        "CANCEL_PAYMENT_INTENT" -> {
            val intent = paymentIntent(CancelPaymentIntentRequest.ADAPTER.decode(request).payment_intent_id)
            if (intent.status == "succeeded") fail(TerminalErrorCode.STRIPE_API_ERROR, "PaymentIntent ${intent.id} has succeeded")
            val canceled = intent.copy(status = "canceled").also { paymentIntents[it.id] = it }
            CancelPaymentIntentResponse(canceled).encode()
        }
        "CREATE_JACK_RABBIT_SETUP_INTENT" -> {
            val req = CreateSetupIntentRequest.ADAPTER.decode(request)
            val intent = SetupIntent(nextId("seti"), "requires_payment_method", req.customer)
            setupIntents[intent.id] = intent
            CreateSetupIntentResponse(intent).encode()
        }
        "COLLECT_SETUP_INTENT_PAYMENT_METHOD" -> {
            val req = CollectSetupIntentPaymentMethodRequest.ADAPTER.decode(request)
            val intent = setupIntent(req.intent_id ?: req.setup_intent?.id.orEmpty())
            if (intent.status != "requires_payment_method") fail(TerminalErrorCode.STRIPE_API_ERROR, "SetupIntent ${intent.id} is ${intent.status}")
            val method = PaymentMethod(nextId("pm"), "card_present")
            setupIntents[intent.id] = intent.copy(payment_method = method.id, status = "requires_confirmation")
            lastCollectedSetupIntent = intent.id
            QueryPaymentMethodResponse(payment_method = method).encode()
        }
        "CANCEL_SETUP_INTENT_COLLECT" -> {
            dropSetupMethod()
            CancelCollectPaymentMethodResponse().encode()
        }
        "CANCEL_CONFIRM_SETUP_INTENT" -> {
            dropSetupMethod()
            CancelConfirmSetupIntentResponse().encode()
        }
        "CONFIRM_SETUP_INTENT" -> {
            val intent = setupIntent(ConfirmSetupIntentRequest.ADAPTER.decode(request).setup_intent_id.orEmpty())
            if (intent.payment_method.isEmpty()) fail(TerminalErrorCode.STRIPE_API_ERROR, "SetupIntent ${intent.id} has no collected payment method")
            val confirmed = intent.copy(status = "succeeded").also { setupIntents[it.id] = it }
            ConfirmSetupIntentResponse(confirmed).encode()
        }
        "CANCEL_SETUP_INTENT" -> {
            val intent = setupIntent(CancelSetupIntentRequest.ADAPTER.decode(request).setup_intent_id)
            if (intent.status == "succeeded") fail(TerminalErrorCode.STRIPE_API_ERROR, "SetupIntent ${intent.id} has succeeded")
            val canceled = intent.copy(status = "canceled").also { setupIntents[it.id] = it }
            CancelSetupIntentResponse(canceled).encode()
        }
        "COLLECT_REFUND_PAYMENT_METHOD" -> {
            val req = CollectInteracRefundMethodRequest.ADAPTER.decode(request)
            if (req.charge_id == null && req.payment_intent_id == null) fail(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "Nothing to refund")
            val method = PaymentMethod(nextId("pm"), "interac_present").also { refundMethod = it }
            QueryPaymentMethodResponse(payment_method = method).encode()
        }
        "CANCEL_REFUND_COLLECT" -> {
            refundMethod = null
            CancelCollectPaymentMethodResponse().encode()
        }
        "CANCEL_CONFIRM_REFUND" -> {
            refundMethod = null
            CancelConfirmInteracRefundResponse().encode()
        }
        "CONFIRM_REFUND" -> {
            val req = ConfirmInteracRefundRequest.ADAPTER.decode(request)
            if (refundMethod == null || refundMethod?.id != req.payment_method?.id) {
                fail(TerminalErrorCode.STRIPE_API_ERROR, "No refund payment method was collected")
            }
            refundMethod = null
            val amount = req.amount ?: Amount()
            val refund = Refund(nextId("re"), amount.amount, amount.currency, "succeeded", req.charge_id, req.payment_intent_id, req.reason)
            ConfirmInteracRefundResponse(refund).encode()
        }
        else -> fail(TerminalErrorCode.UNSUPPORTED_OPERATION, "Unknown method $method")
    }

    /**
     * Collects a card for the intent [id]; [amount], when given, replaces the intent's amount.
     */
    private fun collectFor(id: String, amount: Amount?): ByteArray {
        val intent = paymentIntent(id)
        if (intent.status != "requires_payment_method") fail(TerminalErrorCode.STRIPE_API_ERROR, "PaymentIntent $id is ${intent.status}")
        val method = PaymentMethod(nextId("pm"), "card_present")
        val collected = intent.copy(
            amount = amount?.amount ?: intent.amount,
            currency = amount?.currency ?: intent.currency,
            payment_method = method.id,
            status = "requires_confirmation",
        )
        paymentIntents[id] = collected
        lastCollectedPaymentIntent = id
        return QueryPaymentMethodResponse(method, collected).encode()
    }

    private fun dropPaymentMethod() {
        val id = lastCollectedPaymentIntent ?: return
        paymentIntents[id]?.takeIf { it.status == "requires_confirmation" }?.let {
            paymentIntents[id] = it.copy(payment_method = "", status = "requires_payment_method")
        }
    }

    private fun dropSetupMethod() {
        val id = lastCollectedSetupIntent ?: return
        setupIntents[id]?.takeIf { it.status == "requires_confirmation" }?.let {
            setupIntents[id] = it.copy(payment_method = "", status = "requires_payment_method")
        }
    }

    private fun paymentIntent(id: String) =
        paymentIntents[id] ?: fail(TerminalErrorCode.STRIPE_API_ERROR, "No such payment_intent: '$id'")

    private fun setupIntent(id: String) =
        setupIntents[id] ?: fail(TerminalErrorCode.STRIPE_API_ERROR, "No such setup_intent: '$id'")

    private fun nextId(prefix: String) = "${prefix}_${++counter}"

    private fun fail(code: TerminalErrorCode, message: String): Nothing = throw TerminalException(code, message)
}
