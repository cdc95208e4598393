package com.stripe.stripeterminal.external.models

/**
 * The offline side of a setup intent made while the reader was offline.
 */
data class SetupIntentOfflineDetails(
    val storedAtMs: Long,
    val requiresUpload: Boolean,
)
