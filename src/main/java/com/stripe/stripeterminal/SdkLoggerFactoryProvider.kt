/*
 * Marker subtype of LoggerFactoryProvider that adds no members of its own.
 */
package com.stripe.stripeterminal

import com.stripe.logging.terminal.log.LoggerFactoryProvider

interface SdkLoggerFactoryProvider : LoggerFactoryProvider
