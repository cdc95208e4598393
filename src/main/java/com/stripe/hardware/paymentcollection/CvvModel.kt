/*
 * Data class extending ManualEntryModel; its equality, hashing and copy all come from the five
 * constructor fields.
 */
package com.stripe.hardware.paymentcollection

import com.stripe.currency.Amount

data class CvvModel(
    val amount: Amount,
    val asteriskCount: Int,
    val showError: Boolean,
    val transactionType: TransactionType,
    val devicePinPads: DevicePinPads
) : ManualEntryModel()
