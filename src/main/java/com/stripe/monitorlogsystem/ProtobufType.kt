/*
 * Names the message type of a monitored log entry.
 */
package com.stripe.monitorlogsystem

enum class ProtobufType {
    LOG_EVENT,
    PROXY_EVENT,
    OBSERVABILITY_DATA,
    PROXY_SPAN,
    STRING
}
