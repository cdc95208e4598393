/*
 * Builds the REST UserAgent from application information and reuses it for every get().
 */
package com.stripe.stripeterminal

import com.stripe.jvmcore.environment.UserAgentProvider
import com.stripe.proto.model.rest.UserAgent
import com.stripe.terminal.appinfo.ApplicationInformation
import com.stripe.terminal.appinfo.ApplicationInformationProvider

class DefaultUserAgentProvider(
  applicationInformationProvider: ApplicationInformationProvider,
) : UserAgentProvider {
  private val appInfo: ApplicationInformation by applicationInformationProvider
  /**
   * Built once, on first get(), from clientType, clientVersion and the device UUID value; later
   * changes to the app info are not picked up.
   */
  private val userAgent by lazy {
    UserAgent(appInfo.clientType, appInfo.clientVersion, appInfo.deviceUuid.value)
  }

  override fun get(): UserAgent = userAgent
}
