package com.stripe.core.device

import android.os.Build

/**
 * The maker and model of the device the SDK runs on; by default read from [Build].
 */
class BuildValues(
    val manufacturer: HardwareManufacturer = HardwareManufacturer.fromName(Build.MANUFACTURER),
    val model: String = Build.MODEL,
)
