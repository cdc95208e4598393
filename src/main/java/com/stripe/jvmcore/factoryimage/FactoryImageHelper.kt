package com.stripe.jvmcore.factoryimage

/**
 * Knows about the factory image of the device the library runs on.
 */
interface FactoryImageHelper
