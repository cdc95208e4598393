/*
 * Reason reported when the request contains no forms at all.
 */
package com.stripe.forms.validation

object ExpectedAtLeastOneForm : InvalidParameterFailureReason
