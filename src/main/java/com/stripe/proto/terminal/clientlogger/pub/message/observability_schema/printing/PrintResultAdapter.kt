package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.printing

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class PrintResultAdapter(
  kc: KClass<PrintOperationEvent.PrintResult>,
  syntax: Syntax,
  result: PrintOperationEvent.PrintResult,
) : EnumAdapter<PrintOperationEvent.PrintResult>(kc, syntax, result) {
  /**
   * Returns null when the integer matches no PrintResult constant.
   */
  override fun fromValue(`value`: Int): PrintOperationEvent.PrintResult? = PrintOperationEvent.PrintResult.fromValue(value)
}
