/*
 * Round-trips the NfcEvent message and every constant of six component-health enums through their
 * Wire adapters. It also checks how NfcEvent handles an enum number that has no constant.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.*
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test

class NfcEventTest {
    /**
     * Asserts, for each value, that decoding its encoding gives an equal value.
     */
    private fun <T> roundTrips(adapter: ProtoAdapter<T>, values: List<T>) =
        values.forEach { assertEquals(it, adapter.decode(adapter.encode(it))) }

    @Test
    fun eventAndHealthEnumsRoundTrip() {
        val event = NfcEvent(NfcEvent.CollectionType.COLLECTION_TYPE_NFC_UID, NfcEvent.CollectionResult.COLLECTION_RESULT_SUCCESS)
        // Pins the exact encoded bytes, so a change in field numbers or enum values breaks this
        // line.
        assertEquals("08011001", NfcEvent.ADAPTER.encodeByteString(event).hex())
        assertEquals(event, NfcEvent.ADAPTER.decode(NfcEvent.ADAPTER.encode(event)))
        roundTrips(ComponentHealthResultCodes.ADAPTER, ComponentHealthResultCodes.entries)
        roundTrips(DeviceBoot.ADAPTER, DeviceBoot.entries)
        roundTrips(Forms.ADAPTER, Forms.entries)
        roundTrips(OfflineMode.ADAPTER, OfflineMode.entries)
        roundTrips(Qr.ADAPTER, Qr.entries)
        roundTrips(VerifoneOobeConfig.ADAPTER, VerifoneOobeConfig.entries)
    }

    @Test
    fun unknownEnumNumberIsKeptAsUnknownFieldAndRedacted() {
        val bytes = "1009".decodeHex() // tag 2, result 9
        val event = NfcEvent.ADAPTER.decode(bytes)
        // The unmatched number leaves the field at its default and is kept byte for byte in
        // unknownFields. Re-encoding writes those bytes back out, and redaction drops them.
        assertEquals(NfcEvent(unknownFields = bytes), event)
        assertEquals(bytes, NfcEvent.ADAPTER.encodeByteString(event))
        assertEquals(NfcEvent(), NfcEvent.ADAPTER.redact(event))
    }
}
