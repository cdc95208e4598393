/*
 * Reason reported when a required form is given non-empty skip button text.
 */
package com.stripe.forms.validation

object SkipButtonTextProvided : InvalidParameterFailureReason
