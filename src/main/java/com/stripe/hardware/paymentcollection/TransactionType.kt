package com.stripe.hardware.paymentcollection

/**
 * Whether money is taken from or returned to the card.
 */
enum class TransactionType {
    PAYMENT,
    REFUND,
}
