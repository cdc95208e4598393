/*
 * Wire enum adapter for PrintOperationEvent.PrintResult that turns integer wire values into
 * constants through the enum's own fromValue lookup.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.printing

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class PrintResultAdapter(
  type: KClass<PrintOperationEvent.PrintResult>,
  syntax: Syntax,
  identity: PrintOperationEvent.PrintResult,
) : EnumAdapter<PrintOperationEvent.PrintResult>(type, syntax, identity) {
  /**
   * A null from the enum lookup is passed straight back to EnumAdapter.
   */
  override fun fromValue(`value`: Int): PrintOperationEvent.PrintResult? = PrintOperationEvent.PrintResult.fromValue(value)
}
