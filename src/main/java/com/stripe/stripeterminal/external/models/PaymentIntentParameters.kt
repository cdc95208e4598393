package com.stripe.stripeterminal.external.models

/**
 * What a new payment intent is for: [amount] in the smallest unit of [currency].
 */
data class PaymentIntentParameters(
    val amount: Long,
    val currency: String,
)
