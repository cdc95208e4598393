package com.stripe.core.hardware.reactive.emv

/**
 * Listens for reader configuration events.
 */
class ReactiveConfigurationListener
