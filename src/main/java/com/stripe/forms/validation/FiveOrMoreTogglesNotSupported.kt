/*
 * Reason reported when a form has more than MAX_TOGGLES toggles.
 */
package com.stripe.forms.validation

object FiveOrMoreTogglesNotSupported : InvalidParameterFailureReason
