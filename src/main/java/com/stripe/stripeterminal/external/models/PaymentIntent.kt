package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * A payment intent. [id] is null for an intent made offline and not yet uploaded;
 * [paymentMethodData] is what collection gave, sent on with the confirmation.
 */
data class PaymentIntent(
    val id: String?,
    val amount: Long,
    val currency: String,
    val status: String,
    val paymentMethodData: PaymentMethodData? = null,
    val offlineDetails: OfflineDetails? = null,
)
