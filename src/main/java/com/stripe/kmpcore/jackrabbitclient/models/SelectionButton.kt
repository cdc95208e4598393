package com.stripe.kmpcore.jackrabbitclient.models

/**
 * A choice of a [SelectionInput]; [id] is optional.
 */
class SelectionButton(
    val id: String? = null,
)
