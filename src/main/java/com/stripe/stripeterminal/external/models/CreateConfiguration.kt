package com.stripe.stripeterminal.external.models

/**
 * How an intent is created; [offlineBehavior] null leaves the choice to the reader.
 */
data class CreateConfiguration(
    val offlineBehavior: OfflineBehavior? = null,
)
