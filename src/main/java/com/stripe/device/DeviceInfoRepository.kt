package com.stripe.device

/**
 * Information about the device; the library's caller supplies it.
 */
interface DeviceInfoRepository
