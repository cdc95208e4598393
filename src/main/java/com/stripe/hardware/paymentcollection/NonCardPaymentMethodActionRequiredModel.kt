/*
 * Data class whose equals and hashCode are overridden so the byte array is compared by its bytes
 * rather than by reference, which keeps equal images equal.
 */
package com.stripe.hardware.paymentcollection

import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.PaymentMethodType

data class NonCardPaymentMethodActionRequiredModel(
    /** The type of payment method. */
    val paymentMethodType: PaymentMethodType,
    /** Raw image data. */
    val imageData: ByteArray,
    /** The amount of the payment. */
    val amount: Amount,
    val transactionHasSingleNonCardPaymentMethod: Boolean
) {
    // Compares the image data by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument gives a null class on the right, so it returns false here.
        if (javaClass != other?.javaClass) return false

        other as NonCardPaymentMethodActionRequiredModel

        if (paymentMethodType != other.paymentMethodType) return false
        // The default data class equality would compare array references, so identical bytes in
        // separate arrays would not match.
        if (!imageData.contentEquals(other.imageData)) return false
        if (amount != other.amount) return false
        return transactionHasSingleNonCardPaymentMethod == other.transactionHasSingleNonCardPaymentMethod
    }

    override fun hashCode(): Int {
        // The same four fields used by equals are combined with a 31 multiplier.
        var result = paymentMethodType.hashCode()
        // The hash is built from the bytes to stay consistent with the content-based equals.
        result = 31 * result + imageData.contentHashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + transactionHasSingleNonCardPaymentMethod.hashCode()
        return result
    }
}
