/*
 * Declares the two-member Forms proto3 enum: value holds each wire number, and fromValue plus
 * ADAPTER convert numbers back to constants for Wire.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class Forms(
  override val `value`: Int,
) : WireEnum {
  FORMS_INVALID(0),
  FORMS_END_TO_END(1),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Forms> = object : EnumAdapter<Forms>(
        Forms::class,
        Syntax.PROTO_3,
        FORMS_INVALID
    ) {
      override fun fromValue(`value`: Int): Forms? = Forms.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Forms? = when (value) {
      0 -> FORMS_INVALID
      1 -> FORMS_END_TO_END
      else -> null
    }
  }
}
