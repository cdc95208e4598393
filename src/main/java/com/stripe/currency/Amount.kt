package com.stripe.currency

/**
 * A sum of money in the currency's smallest unit (cents for "usd"), with its lowercase ISO code.
 */
data class Amount(
    val value: Long,
    val currency: String,
)
