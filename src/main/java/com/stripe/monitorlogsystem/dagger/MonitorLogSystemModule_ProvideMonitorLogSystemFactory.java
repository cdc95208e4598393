/*
 * Produces a MonitorLogSystem from a Clock by calling provideMonitorLogSystem on the module object
 * passed in at construction, rather than on a shared module singleton.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitorLogSystemModule_ProvideMonitorLogSystemFactory implements Factory<MonitorLogSystem> {
  /**
   * The caller supplies this module instance, and every MonitorLogSystem this factory produces
   * comes from it.
   */
  private final MonitorLogSystemModule module;

  private final Provider<Clock> clockProvider;

  public MonitorLogSystemModule_ProvideMonitorLogSystemFactory(MonitorLogSystemModule module,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
  }

  @Override
  public MonitorLogSystem get() {
    // A Clock is requested from its provider on each get().
    return provideMonitorLogSystem(module, clockProvider.get());
  }

  public static MonitorLogSystemModule_ProvideMonitorLogSystemFactory create(
      MonitorLogSystemModule module, Provider<Clock> clockProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogSystemFactory(module, clockProvider);
  }

  public static MonitorLogSystem provideMonitorLogSystem(MonitorLogSystemModule instance,
      Clock clock) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonitorLogSystem(clock));
  }
}
