/*
 * Round-trips a Wire-generated PaymentMethodSpec that carries unknown fields at the top level and
 * inside a nested ImageResource, and checks redaction. A second test covers two proto3 rules. A
 * default value is not written, and when a field is encoded twice, the later copy wins on decode.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.ProtoWriter
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.NextActionSpec
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class PaymentMethodSpecTest {
    private val adapter = PaymentMethodSpec.ADAPTER
    private val unknown = "4807".decodeHex() // tag 9, varint 7

    @Test
    fun encodesDecodesRedactsAndCopies() {
        val spec = PaymentMethodSpec(
            type = "wechat_pay",
            selector_icon = PaymentMethodSpec.SelectorIcon(light_theme_png = ImageResource(unknownFields = unknown)),
            next_action_spec = NextActionSpec(NextActionSpec.ConfirmResponseStatusSpec(ConfirmOnMobileDevice())),
            localization_bundle = LocalizationBundle(),
            unknownFields = unknown,
        )
        val bytes = adapter.encode(spec)
        assertEquals(spec, adapter.decode(bytes))
        // Encoding through a ProtoWriter on an okio Buffer must give the same bytes as
        // adapter.encode.
        assertArrayEquals(bytes, Buffer().also { adapter.encode(ProtoWriter(it), spec) }.readByteArray())
        // Redaction drops unknown fields at every level and keeps the rest.
        assertEquals(
            spec.copy(selector_icon = PaymentMethodSpec.SelectorIcon(ImageResource()), unknownFields = ByteString.EMPTY),
            adapter.redact(spec),
        )
    }

    @Test
    fun identityIsLeftOutAndARepeatedTagKeepsItsLastValue() {
        assertEquals(0, adapter.encode(PaymentMethodSpec(type = "")).size)
        // Joining two encodings makes one stream with the type field written twice, and decoding
        // keeps the value read last.
        val twice = adapter.encodeByteString(PaymentMethodSpec("a")).toByteArray() + adapter.encode(PaymentMethodSpec("b"))
        assertEquals(PaymentMethodSpec("b"), adapter.decode(twice))
    }
}
