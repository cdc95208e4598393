/*
 * Defines the OfflineMode proto3 enum for Wire, with each constant storing its wire number in
 * value, numbered contiguously from 0 to 8. Decoding runs through ADAPTER, whose fromValue defers
 * to the companion's fromValue, so that single table is the only place where numbers map back to
 * constants.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class OfflineMode(
  override val `value`: Int,
) : WireEnum {
  /**
   * Zero is the proto3 default and is the identity given to ADAPTER.
   */
  OFFLINE_MODE_INVALID(0),
  OFFLINE_MODE_OFFLINE_ACTIVATION(1),
  OFFLINE_MODE_ONLINE_ACTIVATION_SETUP(2),
  OFFLINE_MODE_CREATE_PAYMENT_INTENT(3),
  OFFLINE_MODE_CONFIRM_PAYMENT_INTENT(4),
  OFFLINE_MODE_CREATE_SETUP_INTENT(5),
  OFFLINE_MODE_CONFIRM_SETUP_INTENT(6),
  OFFLINE_MODE_FETCH_FORWARDING_CREDENTIALS(7),
  OFFLINE_MODE_FORWARD_API_REQUEST(8),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OfflineMode> = object : EnumAdapter<OfflineMode>(
        OfflineMode::class,
        Syntax.PROTO_3,
        OFFLINE_MODE_INVALID
    ) {
      override fun fromValue(`value`: Int): OfflineMode? = OfflineMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): OfflineMode? = when (value) {
      0 -> OFFLINE_MODE_INVALID
      1 -> OFFLINE_MODE_OFFLINE_ACTIVATION
      2 -> OFFLINE_MODE_ONLINE_ACTIVATION_SETUP
      3 -> OFFLINE_MODE_CREATE_PAYMENT_INTENT
      4 -> OFFLINE_MODE_CONFIRM_PAYMENT_INTENT
      5 -> OFFLINE_MODE_CREATE_SETUP_INTENT
      6 -> OFFLINE_MODE_CONFIRM_SETUP_INTENT
      7 -> OFFLINE_MODE_FETCH_FORWARDING_CREDENTIALS
      8 -> OFFLINE_MODE_FORWARD_API_REQUEST
      else -> null
    }
  }
}
