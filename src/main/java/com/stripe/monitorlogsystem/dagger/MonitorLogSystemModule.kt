/*
 * Supplies a MonitorLogSystem to Dagger by passing the injected Clock to the factory handed in
 * when the module is constructed.
 */
package com.stripe.monitorlogsystem.dagger

import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.MonitorLogSystemFactory
import com.stripe.time.Clock
import dagger.Module
import dagger.Provides

@Module
class MonitorLogSystemModule(
  private val factory: MonitorLogSystemFactory,
) {
  @Provides
  fun provideMonitorLogSystem(clock: Clock): MonitorLogSystem {
    return factory.create(clock)
  }
}
