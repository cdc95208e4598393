/*
 * Singleton result the validator returns when no rule is broken.
 */
package com.stripe.forms.validation

object CollectInputsParametersSuccessfulValidation : CollectInputsParametersValidationResult
