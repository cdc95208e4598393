package com.stripe.stripeterminal.external.models

/**
 * The reader's settings as it reports them.
 */
data class ReaderSettings(
    val textToSpeechViaSpeakers: Boolean,
)
