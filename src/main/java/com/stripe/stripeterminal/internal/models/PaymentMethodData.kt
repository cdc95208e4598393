package com.stripe.stripeterminal.internal.models

import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.model.sdk.PaymentMethod

/**
 * What a collection gave: the method collected by the reader ([ipPaymentMethod]) or a
 * non-card method, and the payment intent as the reader last saw it (null for offline
 * collections and for setup intents and refunds).
 */
data class PaymentMethodData(
    val ipPaymentMethod: PaymentMethod? = null,
    val nonCardPaymentMethod: PaymentMethod? = null,
    val paymentIntent: PaymentIntent? = null,
)
