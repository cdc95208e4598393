/*
 * Sealed marker type naming why parameter validation failed, carried by the failure result.
 */
package com.stripe.forms.validation

sealed interface InvalidParameterFailureReason
