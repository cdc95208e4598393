package com.stripe.hardware

/**
 * An enumeration of technologies that can be used to accept payments.
 */
enum class ReaderInterface {
    /**
     * Declaration order fixes each entry's ordinal, so reordering changes ordinal and compareTo
     * results.
     */
    MAGSTRIPE,
    ICC,
    NFC,
    MANUAL_ENTRY;
}
