package com.stripe.terminal.appinfo

import kotlin.reflect.KProperty

/**
 * Gives the application information; it can also back a property (`val info by provider`).
 */
interface ApplicationInformationProvider {
    fun get(): ApplicationInformation

    /**
     * Lets a property delegate to this provider: each read of the property calls [get].
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): ApplicationInformation = get()
}
