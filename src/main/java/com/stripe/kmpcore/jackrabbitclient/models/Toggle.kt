package com.stripe.kmpcore.jackrabbitclient.models

/**
 * A switch shown on a form; at least one of [title] and [description] is expected.
 */
class Toggle(
    val title: String? = null,
    val description: String? = null,
)
