package com.stripe.hardware.emv

data class Application (
    val preferredName: String,
    val id: String,
    val languagePreferences: List<String>?,
    val requiresAccountSelection: Boolean,
    val canAutomaticallySelectApplication: Boolean
){
    companion object {
        /**
         * Builds an [Application] from the TLV string of an EMV transaction.
         *
         * @param tlvString the TLV String of an EMV transaction.
         * @return [Application], or null if the string can't be parsed.
         */
        fun fromApplicationTlv(tlvString: String) : Application? {
            // Unparsable input returns null before any field getter runs.
            val tlvMap = TlvMap.toTlvMap(tlvString) ?: return null
            // If any getter throws, the whole result is null rather than a partly filled
            // Application.
            return try {
                Application(
                    preferredName = tlvMap.getApplicationName(),
                    id = tlvMap.getDedicatedFileName(),
                    languagePreferences = tlvMap.getLanguagePreferences(),
                    requiresAccountSelection = tlvMap.getSourceType() == SourceType.INTERAC_PRESENT,
                    canAutomaticallySelectApplication = tlvMap.getAutomaticallySelectApplication(),
                )
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Given a plaintext OR a TLV app string, return a valid Application object.
         * Plaintext is used as the preferred name.
         *
         * @param blobOrPlaintext the plaintext OR TLV String of an EMV transaction.
         * @return [Application]
         */
        fun fromApplicationTlvOrPlaintext(blobOrPlaintext: String): Application {
            // Falls back to using the whole input as the name with an empty id, so this never
            // returns null.
            return fromApplicationTlv(blobOrPlaintext)
                ?: Application(
                    preferredName = blobOrPlaintext,
                    id = "",
                    languagePreferences = null,
                    requiresAccountSelection = false,
                    canAutomaticallySelectApplication = false,
                )
        }
    }
}
