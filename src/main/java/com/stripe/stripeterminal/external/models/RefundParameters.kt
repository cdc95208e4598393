package com.stripe.stripeterminal.external.models

/**
 * What to refund: [amount] in [currency] of the charge [chargeId] or of the payment intent
 * [paymentIntentId].
 */
data class RefundParameters(
    val amount: Long,
    val currency: String,
    val chargeId: String? = null,
    val paymentIntentId: String? = null,
)
