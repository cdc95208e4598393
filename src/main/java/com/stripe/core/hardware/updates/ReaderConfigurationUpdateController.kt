package com.stripe.core.hardware.updates

/**
 * Controls updates of the reader's configuration; the library's caller supplies it.
 */
interface ReaderConfigurationUpdateController
