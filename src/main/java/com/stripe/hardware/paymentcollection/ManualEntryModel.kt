package com.stripe.hardware.paymentcollection

/**
 * Base of the models shown while card details are keyed in by hand.
 */
abstract class ManualEntryModel
