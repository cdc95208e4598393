package com.stripe.stripeterminal.internal.common.introspection

/**
 * Checks that location services are usable before the SDK goes on.
 */
interface LocationServicesValidator {
    /**
     * Returns when location services are usable; throws a TerminalException otherwise.
     */
    fun validateLocationServices()
}
