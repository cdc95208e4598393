package com.stripe.stripeterminal.external.models

/**
 * What a new setup intent is for: the [customer] the method is saved to, if any.
 */
data class SetupIntentParameters(
    val customer: String? = null,
)
