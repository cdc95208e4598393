package com.stripe.stripeterminal.external.models

/**
 * The kind of payment method a payment is made with.
 */
enum class PaymentMethodType {
    CARD_PRESENT,
    INTERAC_PRESENT,
    WECHAT_PAY,
}
