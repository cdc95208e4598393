package com.stripe.stripeterminal.internal.common.enum_

/**
 * Why a connected reader went away; the handoff controller never reports one.
 */
enum class InternalDisconnectReason {
    UNKNOWN,
}
