/*
 * Value class that holds an amount and a selected application string, compared by field values.
 */
package com.stripe.hardware.paymentcollection

import com.stripe.currency.Amount

data class AmountVerificationModel(
    val amount: Amount,
    val selectedApplication: String
)
