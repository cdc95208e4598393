/*
 * Supplies application information that is built once, on first request, from a factory Dagger
 * hands over lazily.
 */
package com.stripe.stripeterminal

import com.stripe.stripeterminal.internal.common.appinfo.SdkApplicationInformationFactory
import com.stripe.terminal.appinfo.ApplicationInformation
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import dagger.Lazy

internal class DefaultApplicationInformationProvider(
  lazySdkApplicationInformationFactory: Lazy<SdkApplicationInformationFactory>,
) : ApplicationInformationProvider {
  /**
   * Neither the factory nor create() is touched until the first get(); every later call returns
   * the same cached instance.
   */
  private val sdkApplicationInformation by lazy {
    lazySdkApplicationInformationFactory.get().create()
  }

  override fun get(): ApplicationInformation = sdkApplicationInformation
}
