package com.stripe.hardware

/**
 * Tells whether the device is a devkit.
 */
interface DevkitPropertyProvider {
    /**
     * Check if this is DevkitDevice or not.
     */
    fun isDevKit(): Boolean
}
