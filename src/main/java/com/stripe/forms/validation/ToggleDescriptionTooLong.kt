/*
 * Reason reported when a toggle description exceeds its applicable length limit.
 */
package com.stripe.forms.validation

object ToggleDescriptionTooLong : InvalidParameterFailureReason
