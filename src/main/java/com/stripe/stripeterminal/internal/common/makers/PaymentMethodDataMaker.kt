package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * Makes the PaymentMethodData that a collection hands back.
 */
object PaymentMethodDataMaker {
    /**
     * Data for a method collected by the reader itself, with the intent it was collected for.
     */
    fun newIpData(paymentMethod: PaymentMethod, paymentIntent: PaymentIntent?): PaymentMethodData =
        PaymentMethodData(ipPaymentMethod = paymentMethod, paymentIntent = paymentIntent)
}
