/*
 * Converts between the SDK's own models and the wire messages the handoff service uses, in both
 * directions, with one plain function per pair and no shared state. Outgoing calls build offline
 * details and the redisplay setting as wire values; incoming calls turn wire intents and refunds
 * into SDK models. Each result is built field by field from the input, so a field added on either
 * side is left out until it is mapped here.
 */
package com.stripe.stripeterminal.internal.common.proto

import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentOfflineDetails
import com.stripe.proto.model.rest.PaymentIntent as PaymentIntentProto
import com.stripe.proto.model.rest.Refund as RefundProto
import com.stripe.proto.model.rest.SetupIntent as SetupIntentProto
import com.stripe.proto.model.sdk.AllowRedisplay as AllowRedisplayProto
import com.stripe.proto.model.sdk.OfflineDetails as OfflineDetailsProto

/**
 * Converts between the SDK's models and their wire messages.
 */
object ProtoConverter {
    /**
     * Payment-intent offline details; the overload below takes setup-intent details and yields the
     * same wire message with the same two fields.
     */
    fun toProtoOfflineDetails(offlineDetails: OfflineDetails): OfflineDetailsProto =
        OfflineDetailsProto(
            stored_at_ms = offlineDetails.storedAtMs,
            requires_upload = offlineDetails.requiresUpload,
        )

    /**
     * Same mapping as the overload above; the two differ only in their input type, so a change to
     * one field mapping belongs in both.
     */
    fun toProtoOfflineDetails(offlineDetails: SetupIntentOfflineDetails): OfflineDetailsProto =
        OfflineDetailsProto(
            stored_at_ms = offlineDetails.storedAtMs,
            requires_upload = offlineDetails.requiresUpload,
        )

    /**
     * The when is an expression with no else branch, so each AllowRedisplay entry needs its own
     * arm and a new entry stops the build until it is mapped here.
     */
    fun toProtoAllowRedisplay(allowRedisplay: AllowRedisplay): AllowRedisplayProto =
        when (allowRedisplay) {
            AllowRedisplay.UNSPECIFIED -> AllowRedisplayProto.ALLOW_REDISPLAY_UNSPECIFIED
            AllowRedisplay.LIMITED -> AllowRedisplayProto.ALLOW_REDISPLAY_LIMITED
            AllowRedisplay.ALWAYS -> AllowRedisplayProto.ALLOW_REDISPLAY_ALWAYS
        }

    /**
     * An intent the service answered with; an empty id on the wire means none.
     */
    fun toPaymentIntent(paymentIntent: PaymentIntentProto): PaymentIntent = PaymentIntent(
        id = paymentIntent.id.ifEmpty { null },
        amount = paymentIntent.amount,
        currency = paymentIntent.currency,
        status = paymentIntent.status,
    )

    /**
     * As with payment intents, an empty wire id becomes a null id; status and customer are copied
     * as they arrive.
     */
    fun toSetupIntent(setupIntent: SetupIntentProto): SetupIntent = SetupIntent(
        id = setupIntent.id.ifEmpty { null },
        status = setupIntent.status,
        customer = setupIntent.customer,
    )

    /**
     * The refund id is copied as it arrives, so an empty wire id stays an empty string here rather
     * than becoming null.
     */
    fun toRefund(refund: RefundProto): Refund = Refund(
        id = refund.id,
        amount = refund.amount,
        currency = refund.currency,
        status = refund.status,
    )
}
