package com.stripe.jvmcore.batchdispatcher

/**
 * Sends a batch of items on, and says what should become of the batch.
 */
interface Dispatcher<T> {
    suspend fun dispatch(batch: List<T>): Result

    sealed class Result {
        /**
         * The batch was delivered; it can be removed.
         */
        object Success : Result()

        /**
         * The batch can never be delivered; it is removed unsent.
         */
        object Drop : Result()

        /**
         * The batch was not delivered; it is kept for a later attempt.
         */
        data class Retry(val reason: RetryReason) : Result()

        enum class RetryReason {
            APPLICATION_ERROR,
            RPC_ERROR,
            NO_NETWORK,
        }
    }
}
