/*
 * Maps the public offline behaviour onto its protobuf counterpart one to one. The exhaustive when
 * stops compilation when a new value is left unmapped.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.proto.model.sdk.OfflineBehavior as OfflineBehaviorProto

/**
 * The wire form of this offline behaviour.
 */
fun OfflineBehavior.toOfflineBehaviorProto(): OfflineBehaviorProto = when (this) {
    OfflineBehavior.PREFER_ONLINE -> OfflineBehaviorProto.OFFLINE_BEHAVIOR_PREFER_ONLINE
    OfflineBehavior.REQUIRE_ONLINE -> OfflineBehaviorProto.OFFLINE_BEHAVIOR_REQUIRE_ONLINE
    OfflineBehavior.FORCE_OFFLINE -> OfflineBehaviorProto.OFFLINE_BEHAVIOR_FORCE_OFFLINE
}
