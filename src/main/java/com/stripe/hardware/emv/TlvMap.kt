package com.stripe.hardware.emv

/**
 * The data elements of an EMV BER-TLV string, keyed by tag in upper-case hex (e.g. "9F12").
 * Elements inside constructed tags are listed too. Each getter throws when its element is absent,
 * but for the optional language preference and priority indicator.
 */
class TlvMap(private val values: Map<String, ByteArray>) {

    /**
     * Application Preferred Name (9F12), or the Application Label (50) when there is none.
     */
    fun getApplicationName(): String =
        String(values["9F12"] ?: require("50"), Charsets.ISO_8859_1)

    /**
     * DF Name (84), or the Application Identifier (4F) when there is none, as upper-case hex.
     */
    fun getDedicatedFileName(): String = (values["84"] ?: require("4F")).toHex()

    /**
     * Language Preference (5F2D), split into two-letter codes, e.g. "enfr" gives [en, fr]; null
     * when the application states none.
     */
    fun getLanguagePreferences(): List<String>? =
        values["5F2D"]?.let { String(it, Charsets.ISO_8859_1).chunked(2) }

    /**
     * [SourceType.INTERAC_PRESENT] for an application of the Interac RID (A000000277),
     * [SourceType.CARD_PRESENT] otherwise.
     */
    fun getSourceType(): SourceType =
        if (getDedicatedFileName().startsWith(INTERAC_RID)) SourceType.INTERAC_PRESENT else SourceType.CARD_PRESENT

    /**
     * From the Application Priority Indicator (87): its bit 8 set means the application cannot be
     * selected without the cardholder's confirmation. Without 87, nothing asks for it.
     */
    fun getAutomaticallySelectApplication(): Boolean = values["87"]?.let { it[0].toInt() and 0x80 == 0 } ?: true

    private fun require(tag: String): ByteArray =
        values[tag] ?: throw NoSuchElementException("TLV lacks tag $tag")

    companion object {
        private const val INTERAC_RID = "A000000277"
        private val HEX = Regex("([0-9A-Fa-f]{2})*")

        /**
         * Parses a hex TLV string, or returns null when it is not hex or not well-formed TLV.
         */
        fun toTlvMap(tlvString: String): TlvMap? {
            if (!HEX.matches(tlvString)) return null
            val bytes = ByteArray(tlvString.length / 2) { tlvString.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
            val values = mutableMapOf<String, ByteArray>()
            return if (parse(bytes, values)) TlvMap(values) else null
        }

        // Adds every element of bytes to values; false when the bytes are not well-formed TLV.
        private fun parse(bytes: ByteArray, values: MutableMap<String, ByteArray>): Boolean {
            var i = 0
            while (i < bytes.size) {
                val tagStart = i
                // Low five bits all set: more tag bytes follow, each with bit 8 set but the last.
                if (bytes[i++].toInt() and 0x1F == 0x1F) {
                    while (i < bytes.size && bytes[i].toInt() and 0x80 != 0) i++
                    i++
                }
                if (i >= bytes.size) return false
                val tag = bytes.copyOfRange(tagStart, i)
                // Short form below 0x80; otherwise 0x81..0x83 give how many length bytes follow.
                var length = bytes[i++].toInt() and 0xFF
                if (length > 0x80) {
                    val count = length - 0x80
                    if (count > 3 || i + count > bytes.size) return false
                    length = 0
                    repeat(count) { length = (length shl 8) or (bytes[i++].toInt() and 0xFF) }
                } else if (length == 0x80) {
                    return false
                }
                if (length > bytes.size - i) return false
                val value = bytes.copyOfRange(i, i + length)
                i += length
                values[tag.toHex()] = value
                // Bit 6 of the first tag byte marks a constructed element holding more TLV.
                if (tag[0].toInt() and 0x20 != 0 && !parse(value, values)) return false
            }
            return true
        }

        private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }
    }
}
