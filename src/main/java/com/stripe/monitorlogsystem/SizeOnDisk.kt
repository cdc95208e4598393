/*
 * Puts a byte count on disk into one of five bands measured in multiples of 1024.
 */
package com.stripe.monitorlogsystem

enum class SizeOnDisk {
    ZERO_TO_HUNDRED_KB,
    HUNDRED_KB_TO_ONE_MB,
    ONE_MB_TO_FIVE_MB,
    FIVE_MB_TO_TWENTY_MB,
    TWENTY_MB_TO_FIFTY_MB;

    companion object {
        // maps a size in bytes on disk to a file size enum
        fun fromBytes(sizeInBytes: Long): SizeOnDisk {
            return when {
                // Sizes are compared as whole bytes and each upper bound is exclusive, so 102400
                // bytes goes to HUNDRED_KB_TO_ONE_MB. Any size from 20 × 1024 × 1024 bytes up,
                // even past 50 MB, goes to TWENTY_MB_TO_FIFTY_MB.
                sizeInBytes < 100 * 1024L -> ZERO_TO_HUNDRED_KB
                sizeInBytes < 1 * 1024L * 1024L -> HUNDRED_KB_TO_ONE_MB
                sizeInBytes < 5 * 1024L * 1024L -> ONE_MB_TO_FIVE_MB
                sizeInBytes < 20 * 1024L * 1024L -> FIVE_MB_TO_TWENTY_MB
                else -> TWENTY_MB_TO_FIFTY_MB
            }
        }
    }
}
