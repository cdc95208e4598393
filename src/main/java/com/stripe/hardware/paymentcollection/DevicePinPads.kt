/*
 * Each constant wraps a one-element set of pin pad types, and contains checks membership in it.
 */
package com.stripe.hardware.paymentcollection

enum class DevicePinPads(private val types: Set<PinPadType>) {
    PhysicalOnly(setOf(PinPadType.Physical)),
    VirtualOnly(setOf(PinPadType.Virtual));

    /**
     * Only the constant's own type matches; for example, PhysicalOnly.contains(Virtual) is false.
     */
    fun contains(pinPadType: PinPadType): Boolean = pinPadType in types

    enum class PinPadType {
        Physical,
        Virtual
    }
}
