package com.stripe.kmpcore.jackrabbitclient.models

/**
 * The forms to show, in display order.
 */
class KmpCollectInputsParameters(
    val inputs: List<Input>,
)
