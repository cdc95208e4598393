/*
 * Reason reported when submit button text exceeds MAX_SUBMIT_LENGTH counted characters.
 */
package com.stripe.forms.validation

object SubmitButtonTooLong : InvalidParameterFailureReason
