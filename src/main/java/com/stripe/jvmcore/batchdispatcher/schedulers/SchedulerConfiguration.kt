package com.stripe.jvmcore.batchdispatcher.schedulers

/**
 * Configuration for scheduler
 */
internal interface SchedulerConfiguration {
    /**
     * Milliseconds between testing if any batched data is waiting for dispatch
     */
    val schedulerIntervalMillis: Long
}
