/*
 * Logger factory provider that hands back the given default factory unchanged.
 */
package com.stripe.stripeterminal

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory

internal class DefaultSdkLoggerFactoryProvider : SdkLoggerFactoryProvider {
  override fun get(default: LoggerFactory): LoggerFactory {
    return default
  }
}
