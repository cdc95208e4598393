package com.stripe.hardware.emv

/**
 * The kind of card-present payment an EMV application makes.
 */
enum class SourceType {
    CARD_PRESENT,

    /** Canadian debit, where the customer also picks an account. */
    INTERAC_PRESENT,
}
