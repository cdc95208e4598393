package com.stripe.jvmcore.batchdispatcher

import com.stripe.logwriter.LogWriter

/**
 * Keeps items in [collector] and, each time [scheduler] runs it, hands the oldest batch to
 * [dispatcher]. A batch that succeeds or is dropped is removed; one to retry stays for the next run.
 */
class BatchDispatcher<T>(
    private val collector: Collector<T>,
    private val dispatcher: Dispatcher<T>,
    scheduler: Scheduler,
    private val logger: LogWriter,
) {
    init {
        scheduler.schedule { dispatchBatch() }
    }

    fun collect(item: T) {
        collector.collect(item)
    }

    private suspend fun dispatchBatch() {
        val batch = collector.peek(MAX_BATCH_SIZE)
        if (batch.isEmpty()) {
            return
        }
        when (val result = dispatcher.dispatch(batch)) {
            Dispatcher.Result.Success -> collector.remove(batch.size)
            Dispatcher.Result.Drop -> {
                logger.d(TAG, "Dropping a batch of ${batch.size}")
                collector.remove(batch.size)
            }
            is Dispatcher.Result.Retry ->
                logger.d(TAG, "Keeping a batch of ${batch.size} to retry: ${result.reason}")
        }
    }

    private companion object {
        const val TAG = "BatchDispatcher"
        const val MAX_BATCH_SIZE = 100
    }
}
