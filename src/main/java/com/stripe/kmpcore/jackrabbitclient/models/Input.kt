package com.stripe.kmpcore.jackrabbitclient.models

/**
 * One form to show. [skipButtonText] is null when the form offers no skip button, and
 * [submitButtonText] and [description] are null when not given.
 */
sealed class Input(
    val title: String,
    val required: Boolean,
    val description: String?,
    val skipButtonText: String?,
    val submitButtonText: String?,
    val toggles: List<Toggle>,
)
