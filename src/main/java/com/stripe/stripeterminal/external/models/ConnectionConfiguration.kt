package com.stripe.stripeterminal.external.models

/**
 * How to connect to a reader. With [failIfInUse], activation is refused while another session
 * holds the reader.
 */
data class ConnectionConfiguration(
    val failIfInUse: Boolean = false,
)
