package com.stripe.jvmcore.factoryimage

/**
 * The [FactoryImageHelper] for devices whose factory image is not updated by this library.
 */
class FactoryImageNotSupportedHelper : FactoryImageHelper
