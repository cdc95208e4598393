package com.stripe.core.aidlrpc

import android.content.ComponentName

/**
 * The bound services a client can reach, each named by the component that serves it.
 */
object AidlServers {
    /**
     * The reader device's handoff service: [packageName] is the package of the app that serves
     * it and [className] the class of its service.
     */
    data class Reader(
        val packageName: String,
        val className: String,
    ) {
        val componentName: ComponentName
            get() = ComponentName(packageName, className)
    }
}
