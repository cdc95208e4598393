package com.stripe.jvmcore.storage

/**
 * Key-value storage that outlives the process; the library's caller supplies it.
 */
interface SharedPrefs {
    /** The string stored under [key], or null if none was stored. */
    fun getString(key: String): String?

    /** Stores [value] under [key], replacing any earlier value. */
    fun putString(key: String, value: String)
}
