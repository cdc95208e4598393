package com.stripe.stripeterminal.external.models

/**
 * Whether a payment method saved during collection may be shown to the customer again.
 */
enum class AllowRedisplay {
    UNSPECIFIED,
    LIMITED,
    ALWAYS,
}
