/*
 * Shared limits on forms, selection choices and toggles, plus a timeout message.
 */
package com.stripe.forms.constants

object FormsConstants {
    const val MAX_CHOICES = 4
    const val MAX_INPUTS = 5
    const val MAX_TOGGLES = 4

    const val TIMEOUT_ERROR_MESSAGE = "collect inputs was timed out"
}
