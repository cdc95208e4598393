package com.stripe.jvmcore.batchdispatcher

/**
 * Decides when batches are dispatched; the library's caller hands it in.
 */
interface Scheduler {
    /**
     * Runs [task] each time a batch is due, one run at a time.
     */
    fun schedule(task: suspend () -> Unit)
}
