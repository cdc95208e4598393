package com.stripe.hardware.emv

/**
 * Interface for extracting the masked PAN from EMV tlv data
 */
interface MaskedPanExtractor {

    /**
     * Extract the first six digits of the masked Pan and return as digit string
     */
    fun getFirstSix(tlvMap: TlvMap): String

    /**
     * Extract the last four digits of the masked Pan and return as digit string
     */
    fun getLastFour(tlvMap: TlvMap): String
}
