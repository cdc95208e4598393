package com.stripe.loggingmodels

import com.squareup.wire.WireEnum
import kotlin.time.Duration

/**
 * startTimer takes clazz as the Class object of T, an enum that also implements WireEnum.
 */
interface ComponentHealthLogger {

    fun init()

    /**
     * Start a timer for this logger.
     */
    fun <T> startTimer(
        clazz: Class<T>,
        eventName: T,
        expectedDuration: Duration,
    ): ComponentHealthMetricTimer where T : Enum<T>, T : WireEnum
}
