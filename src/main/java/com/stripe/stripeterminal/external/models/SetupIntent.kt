package com.stripe.stripeterminal.external.models

/**
 * A setup intent. [id] is null for an intent made offline and not yet uploaded.
 */
data class SetupIntent(
    val id: String?,
    val status: String,
    val customer: String? = null,
    val offlineDetails: SetupIntentOfflineDetails? = null,
)
