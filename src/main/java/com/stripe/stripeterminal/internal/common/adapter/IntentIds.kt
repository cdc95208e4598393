package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * The intent's online id; an intent made offline has none until it is uploaded, and asking for
 * it then throws INVALID_REQUIRED_PARAMETER.
 */
fun PaymentIntent.requireOnlineId(): String = id ?: throw noOnlineId("PaymentIntent")

/**
 * The intent's online id, as for [PaymentIntent.requireOnlineId].
 */
fun SetupIntent.requireOnlineId(): String = id ?: throw noOnlineId("SetupIntent")

private fun noOnlineId(type: String) = TerminalException(
    TerminalErrorCode.INVALID_REQUIRED_PARAMETER,
    "$type has no online id; it was made offline and is not uploaded yet",
)
