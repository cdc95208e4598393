package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Hears what the handoff service sends for one request, or what it pushes to a registered
 * update listener.
 */
interface HandoffRpcCallbackListener {
    /**
     * The encoded answer (or pushed message).
     */
    fun onResponse(response: ByteArray)

    /**
     * The service failed the request, or it could not be delivered.
     */
    fun onError(error: TerminalException)
}
