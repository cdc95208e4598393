/*
 * Reason reported when two selection buttons share the same non-null id.
 */
package com.stripe.forms.validation

object DuplicateButtonIds : InvalidParameterFailureReason
