/*
 * Checks value semantics and small derived values on hardware models. The action-required model
 * must compare and hash byte arrays by content, and differ when the bytes or amount differ. Each
 * DevicePinPads entry is asked about each PinPadType, and ButtonRect's width and height are
 * derived from its edges.
 */
package com.stripe.hardware.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.ButtonRect
import com.stripe.stripeterminal.external.models.PaymentMethodType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class HardwareModelsTest {
    /**
     * Only the image and the amount vary; the method type, currency and flag stay fixed, so any
     * difference comes from those two.
     */
    private fun model(image: ByteArray, amount: Long = 500) =
        NonCardPaymentMethodActionRequiredModel(PaymentMethodType.WECHAT_PAY, image, Amount(amount, "usd"), true)

    @Test
    fun modelsCompareByContentAndPinPadsAndRectsAnswer() {
        // Separate arrays with equal bytes give equal models and hashes.
        assertEquals(model(byteArrayOf(1, 2)), model(byteArrayOf(1, 2)))
        // Equal models must hash alike, which requires hashing the array contents rather than the
        // array object.
        assertEquals(model(byteArrayOf(1, 2)).hashCode(), model(byteArrayOf(1, 2)).hashCode())
        assertNotEquals(model(byteArrayOf(1, 2)), model(byteArrayOf(1, 3)))
        assertNotEquals(model(byteArrayOf(1)), model(byteArrayOf(1), amount = 501))
        // The outer loop is over DevicePinPads and the inner over PinPadType, both in declaration
        // order, so the expected list follows that order.
        assertEquals(
            listOf(true, false, false, true),
            DevicePinPads.values().flatMap { pads -> DevicePinPads.PinPadType.values().map { pads.contains(it) } },
        )
        val rect = ButtonRect(left = 5, top = 10, right = 25, bottom = 40)
        // Width is right minus left (25 - 5 = 20) and height is bottom minus top (40 - 10 = 30).
        assertEquals(listOf(20, 30), listOf(rect.width, rect.height))
    }
}
