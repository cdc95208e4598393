/*
 * Contract for validating collect-inputs parameters into a CollectInputsParametersValidationResult
 * value rather than a plain boolean.
 */
package com.stripe.forms.validation

import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters

interface CollectInputsSdkParametersValidator {

    fun validateKmpParameters(
        kmpCollectInputsParameters: KmpCollectInputsParameters
    ): CollectInputsParametersValidationResult
}
