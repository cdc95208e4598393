package com.stripe.stripeterminal.handoffclient

import com.stripe.proto.api.sdk.CollectDataRequest

/**
 * What a data collection on the reader gave: the id the reader stored it under and its type.
 */
data class CollectedDataResult(
    val id: String,
    val type: CollectDataRequest.CollectDataType,
)
