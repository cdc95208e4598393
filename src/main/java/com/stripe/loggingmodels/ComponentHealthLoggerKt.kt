@file:JvmName("ComponentHealthLoggerKt")

package com.stripe.loggingmodels

import com.squareup.wire.WireEnum
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.ComponentHealthResultCodes
import kotlin.time.Duration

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
