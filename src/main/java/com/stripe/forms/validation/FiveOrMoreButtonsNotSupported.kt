/*
 * Reason reported when a selection form has more than MAX_CHOICES buttons.
 */
package com.stripe.forms.validation

object FiveOrMoreButtonsNotSupported : InvalidParameterFailureReason
