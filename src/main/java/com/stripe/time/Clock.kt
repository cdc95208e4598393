package com.stripe.time

/**
 * A source of time that the library's caller hands in.
 */
interface Clock {
    /**
     * Milliseconds on a monotonic clock; only differences between two readings mean anything.
     */
    fun elapsedTimeMillis(): Long
}
