/*
 * Checks how Application is read from a hex TLV string and how bad input is handled. Helpers build
 * each record as tag, a two-hex-digit byte length and the value, and a reference set of tags can
 * be dropped one at a time to see which tags are required. Parsing a TLV string that TlvMap
 * rejects gives null, as does leaving out a required tag, while fromApplicationTlvOrPlaintext
 * falls back to treating unparsable input as a plain name.
 */
package com.stripe.hardware.emv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ApplicationTest {
    /**
     * The length is value.length / 2 because value is hex, two digits per byte; for example
     * tlv("87", "01") gives "870101". A value over 255 bytes would need more than two digits.
     */
    private fun tlv(tag: String, value: String) = tag + "%02X".format(value.length / 2) + value
    /**
     * Hex digits for each byte of s as the platform charset encodes it, two per byte.
     */
    private fun ascii(s: String) = s.toByteArray().joinToString("") { "%02X".format(it) }
    private val interac = mapOf(
        "4F" to "A0000002771010", "50" to ascii("INTERAC"), "9F12" to ascii("Debit"), "5F2D" to ascii("enfr"), "87" to "01",
    )
    /**
     * Removing keys that are not present changes nothing, so with no arguments this returns the
     * full record.
     */
    private fun interacWithout(vararg tags: String) = (interac - tags).entries.joinToString("") { tlv(it.key, it.value) }

    @Test
    fun parsesTlvAndFallsBackToPlaintext() {
        // Built from top-level tags, with the language list split into two-letter codes and both
        // flags true.
        assertEquals(Application("Debit", "A0000002771010", listOf("en", "fr"), true, true), Application.fromApplicationTlv(interacWithout()))
        // Inside template 61, 84 names the file, 50 is the only name and 87 asks for confirmation.
        val visa = tlv("61", tlv("84", "A0000000031010") + tlv("50", ascii("VISA")) + tlv("5F2D", ascii("de")) + tlv("87", "81"))
        // Inside template 61, the 84 tag stands where 4F does above, and 50 is the only name, so
        // it becomes the name.
        assertEquals(Application("VISA", "A0000000031010", listOf("de"), false, false), Application.fromApplicationTlvOrPlaintext(visa))
        // Plain text that does not parse becomes the name, with an empty second field, no
        // languages and both flags false.
        assertEquals(Application("Visa Credit", "", null, false, false), Application.fromApplicationTlvOrPlaintext("Visa Credit"))
    }

    @Test
    fun malformedTlvOrAMissingTagGivesNull() {
        // Each string is cut short, holds non-hex digits or states a length the parser rejects,
        // and TlvMap gives null rather than throwing.
        listOf("4F0", "zz", "4F07A000", "9F", "4F80", "4F84000000").forEach { assertNull(it, TlvMap.toTlvMap(it)) }
        // Dropping 4F alone gives null, and so does dropping both name tags 50 and 9F12, which
        // means either one alone is enough.
        listOf(arrayOf("4F"), arrayOf("50", "9F12")).forEach {
            assertNull(it[0], Application.fromApplicationTlv(interacWithout(*it)))
        }
        // The language preference is optional, and so is 87: without it nothing asks for confirmation.
        assertNull(Application.fromApplicationTlv(interacWithout("5F2D"))!!.languagePreferences)
        assertTrue(Application.fromApplicationTlv(interacWithout("87"))!!.canAutomaticallySelectApplication)
    }
}
