/*
 * Declares the Qr proto3 enum with wire numbers 0 to 3, and pairs its value field with a fromValue
 * lookup that ADAPTER calls when Wire decodes the enum.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class Qr(
  override val `value`: Int,
) : WireEnum {
  QR_INVALID(0),
  QR_PAYMENT_METHOD_SELECTION(1),
  QR_CONFIRM_PAYMENT_INTENT(2),
  QR_HANDLE_PAYMENT_INTENT_NEXT_ACTION(3),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Qr> = object : EnumAdapter<Qr>(
        Qr::class,
        Syntax.PROTO_3,
        QR_INVALID
    ) {
      override fun fromValue(`value`: Int): Qr? = Qr.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Qr? = when (value) {
      0 -> QR_INVALID
      1 -> QR_PAYMENT_METHOD_SELECTION
      2 -> QR_CONFIRM_PAYMENT_INTENT
      3 -> QR_HANDLE_PAYMENT_INTENT_NEXT_ACTION
      else -> null
    }
  }
}
