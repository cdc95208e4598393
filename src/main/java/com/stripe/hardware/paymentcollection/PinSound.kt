/*
 * Enum with three sound values and no data of its own.
 */
package com.stripe.hardware.paymentcollection

enum class PinSound {
    CORRECT,
    INCORRECT,
    NONE
}
