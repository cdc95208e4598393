/*
 * Declares the signature form: the shared Input fields with nothing added, and title is the only
 * argument required.
 */
package com.stripe.kmpcore.jackrabbitclient.models

class SignatureInput(
    title: String,
    required: Boolean = false,
    description: String? = null,
    skipButtonText: String? = null,
    submitButtonText: String? = null,
    toggles: List<Toggle> = emptyList(),
) : Input(title, required, description, skipButtonText, submitButtonText, toggles)
