package com.stripe.stripeterminal.external.models

/**
 * The offline side of a payment intent made while the reader was offline: when it was stored
 * and whether it still has to be uploaded.
 */
data class OfflineDetails(
    val storedAtMs: Long,
    val requiresUpload: Boolean,
)
