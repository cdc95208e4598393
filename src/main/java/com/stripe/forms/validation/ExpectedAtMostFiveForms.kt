/*
 * Reason reported when the request has more than MAX_INPUTS forms.
 */
package com.stripe.forms.validation

object ExpectedAtMostFiveForms : InvalidParameterFailureReason
