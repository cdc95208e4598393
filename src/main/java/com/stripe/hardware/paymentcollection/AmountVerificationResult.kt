/*
 * Enum with exactly two outcomes for amount verification, and no data.
 */
package com.stripe.hardware.paymentcollection

enum class AmountVerificationResult {
    CONFIRM,

    SELECT_APPLICATION
}
