package com.stripe.stripeterminal.external.models

/**
 * What a reader display would show; the handoff reader rejects it before reading anything.
 */
class Cart
