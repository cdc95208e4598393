package com.stripe.stripeterminal.external.models

/**
 * The reader settings to change.
 */
data class ReaderSettingsParameters(
    val textToSpeechViaSpeakers: Boolean,
)
