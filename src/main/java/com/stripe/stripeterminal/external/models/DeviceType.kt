/*
 * Enumerates the reader models the SDK can name, ending with UNKNOWN.
 */
package com.stripe.stripeterminal.external.models

/**
 * The kinds of reader the SDK knows.
 */
enum class DeviceType {
    /**
     * Ordinals follow declaration order, so adding a constant anywhere but the end renumbers those
     * after it.
     */
    CHIPPER_1X,
    CHIPPER_2X,
    STRIPE_M2,
    WISECUBE,
    WISEPAD_3,
    WISEPAD_3S,
    VERIFONE_V660P,
    VERIFONE_M425,
    VERIFONE_M450,
    VERIFONE_P630,
    VERIFONE_UX700,
    VERIFONE_P400,
    TAP_TO_PAY_DEVICE,
    WISEPOS_E,
    WISEPOS_E_DEVKIT,
    ETNA,
    STRIPE_S700,
    STRIPE_S700_DEVKIT,
    STRIPE_S710,
    STRIPE_S710_DEVKIT,
    UNKNOWN,
}
