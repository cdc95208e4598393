/*
 * Puts an upload's byte count into one of five kilobyte bands.
 */
package com.stripe.monitorlogsystem

enum class BatchedLogUploadSize {
    ZERO_TO_HUNDRED_KB,
    HUNDRED_KB_TO_THREE_HUNDRED_KB,
    THREE_HUNDRED_KB_TO_FIVE_HUNDRED_KB,
    FIVE_HUNDRED_KB_TO_ONE_MB,
    ONE_MB_TO_THREE_MB;

    // maps size of upload to a BatchedLogUploadSize enum
    companion object {
        fun fromBytes(sizeInBytes: Long): BatchedLogUploadSize {
            val sizeInKB = sizeInBytes / 1024.0
            // Bytes are divided by 1024.0 and each upper bound is exclusive, so 102400 bytes is
            // exactly 100.0 KB and lands in HUNDRED_KB_TO_THREE_HUNDRED_KB. Any size of 1024 KB or
            // more, even past 3 MB, lands in ONE_MB_TO_THREE_MB.
            return when {
                sizeInKB < 100 -> ZERO_TO_HUNDRED_KB
                sizeInKB < 300 -> HUNDRED_KB_TO_THREE_HUNDRED_KB
                sizeInKB < 500 -> THREE_HUNDRED_KB_TO_FIVE_HUNDRED_KB
                sizeInKB < 1024 -> FIVE_HUNDRED_KB_TO_ONE_MB
                else -> ONE_MB_TO_THREE_MB
            }
        }
    }
}
