/*
 * A hook that maps a delegate LoggerFactory to the factory used in its place.
 */
package com.stripe.logging.terminal.log

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory

fun interface LoggerFactoryProvider {
    fun get(delegateLoggerFactory: LoggerFactory): LoggerFactory
}
