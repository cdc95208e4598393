/*
 * Maps the VerifoneOobeConfig proto3 enum between constants and wire numbers 0 to 2 for Wire.
 * Encoding reads value, and decoding goes through ADAPTER, which forwards to the companion's
 * fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class VerifoneOobeConfig(
  override val `value`: Int,
) : WireEnum {
  VERIFONE_OOBE_CONFIG_INVALID(0),
  VERIFONE_OOBE_CONFIG_DEVICE_PROVISIONING(1),
  VERIFONE_OOBE_CONFIG_DEFAULT_LAUNCHER(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VerifoneOobeConfig> = object : EnumAdapter<VerifoneOobeConfig>(
        VerifoneOobeConfig::class,
        Syntax.PROTO_3,
        VERIFONE_OOBE_CONFIG_INVALID
    ) {
      override fun fromValue(`value`: Int): VerifoneOobeConfig? = VerifoneOobeConfig.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): VerifoneOobeConfig? = when (value) {
      0 -> VERIFONE_OOBE_CONFIG_INVALID
      1 -> VERIFONE_OOBE_CONFIG_DEVICE_PROVISIONING
      2 -> VERIFONE_OOBE_CONFIG_DEFAULT_LAUNCHER
      else -> null
    }
  }
}
