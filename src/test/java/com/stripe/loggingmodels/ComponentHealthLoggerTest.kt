/*
 * Implements ComponentHealthLogger and ComponentHealthMetricTimer with objects that append every
 * argument they receive to one list. It then calls the two-argument startTimer and the pair-taking
 * end to check what those shorter forms pass on.
 */
package com.stripe.loggingmodels

import com.squareup.wire.WireEnum
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.ComponentHealthResultCodes
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.Qr
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ComponentHealthLoggerTest {
    private val calls = mutableListOf<Any>()

    private val timer = object : ComponentHealthMetricTimer {
        override fun end(resultCode: ComponentHealthResultCodes, tags: Map<String, String>) = calls.addAll(listOf(resultCode, tags))
    }

    private val logger = object : ComponentHealthLogger {
        override fun init() = Unit
        override fun <T> startTimer(clazz: Class<T>, eventName: T, expectedDuration: Duration): ComponentHealthMetricTimer
            where T : Enum<T>, T : WireEnum = timer.also { calls.addAll(listOf(clazz, eventName, expectedDuration)) }
    }

    @Test
    fun startTimerAndEndPassTheirArgumentsOn() {
        val ok = ComponentHealthResultCodes.COMPONENT_HEALTH_RESULT_SUCCESS
        // The two-argument startTimer passes Qr::class.java as the class, and end turns its pairs
        // into a map. The true returned here is the timer's addAll result passed back through end.
        assertEquals(true, logger.startTimer(Qr.QR_CONFIRM_PAYMENT_INTENT, 3.seconds).end(ok, "step" to "pin", "try" to "2"))
        assertEquals(listOf(Qr::class.java, Qr.QR_CONFIRM_PAYMENT_INTENT, 3.seconds, ok, mapOf("step" to "pin", "try" to "2")), calls)
    }
}
