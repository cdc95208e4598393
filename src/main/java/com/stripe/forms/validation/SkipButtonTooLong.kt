/*
 * Reason reported when skip button text exceeds MAX_SKIP_LENGTH counted characters.
 */
package com.stripe.forms.validation

object SkipButtonTooLong : InvalidParameterFailureReason
