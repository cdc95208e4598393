package com.stripe.loggingmodels

import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth.ComponentHealthResultCodes

/**
 * Timer for a component health metric
 */
interface ComponentHealthMetricTimer {

    /**
     * End a timer for this metric.
     *
     * @param resultCode result code of the timed operation
     * @param tags add additional searchable information about the context of the end of the timer
     */
    fun end(
        resultCode: ComponentHealthResultCodes,
        tags: Map<String, String> = emptyMap(),
    ): Boolean
}
