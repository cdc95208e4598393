/*
 * Reason reported when a form description exceeds its type's character limit.
 */
package com.stripe.forms.validation

object DescriptionTooLong : InvalidParameterFailureReason
