package com.stripe.hardware.nfc

/**
 * Result of an NFC card detection, with the card's UID if known.
 */
data class NfcDetectCardData(
    val result: Result,
    val uid: String?
) {
    /**
     * The type does not tie uid to any Result, so uid may be null with any of these.
     */
    enum class Result {
        WAITING_FOR_CARD,
        WAITING_CARD_REMOVAL,
        CARD_DETECTED,
        CARD_REMOVED,
        TIMEOUT,
        CARD_NOT_SUPPORTED,
        MULTIPLE_CARD_DETECTED
    }
}
