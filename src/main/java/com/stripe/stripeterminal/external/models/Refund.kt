package com.stripe.stripeterminal.external.models

/**
 * A refund: [amount] in the smallest unit of [currency].
 */
data class Refund(
    val id: String,
    val amount: Long,
    val currency: String,
    val status: String,
)
