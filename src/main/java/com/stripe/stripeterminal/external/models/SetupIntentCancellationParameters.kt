package com.stripe.stripeterminal.external.models

/**
 * Why a setup intent is cancelled, if a reason is given.
 */
data class SetupIntentCancellationParameters(
    val reason: String? = null,
)
