/*
 * Names the storage framework that a monitored log comes from.
 */
package com.stripe.monitorlogsystem

enum class LoggingFramework {
    SQLITE,
    SQLITE_MONITOR,
    TAPE
}
