package com.stripe.jvmcore.batchdispatcher

/**
 * Holds items, oldest first, until they are dispatched.
 */
interface Collector<T> {
    fun collect(item: T)

    /**
     * Up to [maxItems] of the oldest items, without removing them.
     */
    fun peek(maxItems: Int): List<T>

    /**
     * Removes the [count] oldest items.
     */
    fun remove(count: Int)
}
