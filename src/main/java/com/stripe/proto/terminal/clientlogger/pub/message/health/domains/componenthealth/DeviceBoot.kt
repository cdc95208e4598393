/*
 * Gives the DeviceBoot proto3 enum its wire numbers 0 through 3 and the lookup Wire uses to decode
 * them. ADAPTER's fromValue forwards to the companion's fromValue, so encoding through value and
 * decoding share one mapping.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class DeviceBoot(
  override val `value`: Int,
) : WireEnum {
  DEVICE_BOOT_INVALID(0),
  DEVICE_BOOT_VALID_KIOSK_APP(1),
  DEVICE_BOOT_READER_APP_LAUNCHED_TO_SPLASH(2),
  DEVICE_BOOT_READER_APP_LAUNCHED_FRAGMENT(3),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceBoot> = object : EnumAdapter<DeviceBoot>(
        DeviceBoot::class,
        Syntax.PROTO_3,
        DEVICE_BOOT_INVALID
    ) {
      override fun fromValue(`value`: Int): DeviceBoot? = DeviceBoot.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): DeviceBoot? = when (value) {
      0 -> DEVICE_BOOT_INVALID
      1 -> DEVICE_BOOT_VALID_KIOSK_APP
      2 -> DEVICE_BOOT_READER_APP_LAUNCHED_TO_SPLASH
      3 -> DEVICE_BOOT_READER_APP_LAUNCHED_FRAGMENT
      else -> null
    }
  }
}
