/*
 * Sealed result type of parameter validation, implemented by the success object and the failure
 * class.
 */
package com.stripe.forms.validation

sealed interface CollectInputsParametersValidationResult
