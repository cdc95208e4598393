/*
 * Reason reported when a toggle title exceeds its applicable length limit.
 */
package com.stripe.forms.validation

object ToggleTitleTooLong : InvalidParameterFailureReason
