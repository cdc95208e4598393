/*
 * Checks that PrintResultAdapter, built for proto3 with PRINT_RESULT_INVALID as its identity
 * value, decodes a bare varint to the matching PrintResult constant. It also checks that a number
 * with no constant, here 9, throws EnumConstantNotFoundException.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.printing

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.printing.PrintOperationEvent.PrintResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PrintResultAdapterTest {
    @Test
    fun decodesKnownNumbersAndRejectsOthers() {
        val adapter = PrintResultAdapter(PrintResult::class, Syntax.PROTO_3, PrintResult.PRINT_RESULT_INVALID)
        assertEquals(PrintResult.PRINT_RESULT_FAILURE, adapter.decode(byteArrayOf(2)))
        assertThrows(ProtoAdapter.EnumConstantNotFoundException::class.java) { adapter.decode(byteArrayOf(9)) }
    }
}
