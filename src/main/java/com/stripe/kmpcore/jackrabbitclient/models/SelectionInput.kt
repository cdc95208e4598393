package com.stripe.kmpcore.jackrabbitclient.models

/**
 * A form where the customer picks one of [selectionButtons].
 */
class SelectionInput(
    title: String,
    val selectionButtons: List<SelectionButton>,
    required: Boolean = false,
    description: String? = null,
    skipButtonText: String? = null,
    submitButtonText: String? = null,
    toggles: List<Toggle> = emptyList(),
) : Input(title, required, description, skipButtonText, submitButtonText, toggles)
