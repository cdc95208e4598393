package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.models.Reader

/**
 * Holds the reader the terminal is connected to, null while none is.
 */
class TerminalStatusManager {
    @Volatile
    var activeReader: Reader? = null
}
