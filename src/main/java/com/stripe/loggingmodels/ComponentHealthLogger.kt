/*
 * Declares a logger that starts health timers for Wire-backed enum events, plus two shortcuts over
 * it. The reified startTimer takes the event's Class from its type argument, so callers pass only
 * the event and the expected duration. The end overload that takes pairs builds its tag map with
 * mapOf. If a key repeats, the last pair's value is kept, and passing no pairs gives an empty map.
 */
@file:JvmName("ComponentHealthLoggerKt")

package com.stripe.loggingmodels

import com.squareup.wire.WireEnum
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.ComponentHealthResultCodes
import kotlin.time.Duration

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

/**
 * Like [ComponentHealthLogger.startTimer] with reified parameterized type
 */
inline fun <reified T> ComponentHealthLogger.startTimer(
    eventName: T,
    expectedDuration: Duration,
): ComponentHealthMetricTimer where T : Enum<T>, T : WireEnum = startTimer(
    clazz = T::class.java,
    eventName = eventName,
    expectedDuration = expectedDuration,
)

/**
 * Like [ComponentHealthMetricTimer.end], but takes the tags as pairs.
 */
fun ComponentHealthMetricTimer.end(
    resultCode: ComponentHealthResultCodes,
    vararg tags: Pair<String, String>,
): Boolean =
    end(
        resultCode = resultCode,
        tags = mapOf(*tags),
    )
