package com.stripe.hardware.magstripe

/**
 * Represents the position of the magstripe on the credit card.
 */
enum class MagStripePosition {
    Top,
    Right,
    Bottom,
    /**
     * Unknown is declared last, so its ordinal follows Top, Right and Bottom.
     */
    Unknown,
}
