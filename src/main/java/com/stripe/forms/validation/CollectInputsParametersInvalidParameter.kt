/*
 * Failure result that pairs a machine-checkable reason with a human-readable message.
 */
package com.stripe.forms.validation

data class CollectInputsParametersInvalidParameter(
    val failureReason: InvalidParameterFailureReason,
    val failureMessage: String,
) : CollectInputsParametersValidationResult
