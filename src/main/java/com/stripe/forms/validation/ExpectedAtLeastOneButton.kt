/*
 * Reason reported when a selection form has an empty button list.
 */
package com.stripe.forms.validation

object ExpectedAtLeastOneButton : InvalidParameterFailureReason
