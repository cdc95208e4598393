package com.stripe.monitorlogsystem

/**
 * Passed to the drop callbacks of MonitorLogSystem to say why an entry, a batch, or all logs were
 * dropped.
 */
enum class DropReason {
    // Entry size exceeded on writes
    MAX_ENTRY_SIZE_EXCEEDED,

    // File size exceeded on writes
    MAX_FILE_SIZE_EXCEEDED,

    // Batch size exceeded on uploads
    BATCH_SIZE_EXCEEDED,

    // Logs pruned to maintain a certain size
    PRUNED_FOR_SIZE,

    // Out of memory errors while uploading
    OUT_OF_MEMORY_WHILE_UPLOADING,

    // Index out of bounds errors while uploading
    INDEX_OUT_OF_BOUNDS_WHILE_UPLOADING,

    // Negative array size exceptions while uploading
    NEGATIVE_ARRAY_SIZE_WHILE_UPLOADING,

    // Unexpected IO exception while uploading
    IO_EXCEPTION_WHILE_UPLOADING,

    // Exceptions on batches
    EXCEPTION_ON_BATCH,

    // Corrupt file
    CORRUPT_FILE,

    // Record Supplier failure
    RECORD_SUPPLIER_FAILURE,

    // restoring after a corrupt file didn't work
    CORRUPT_FILE_RESTORATION_FAILED,
}
