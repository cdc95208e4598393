/*
 * Supplies a ReactiveConfigurationListener from ReaderConfigurationModule.INSTANCE with no inputs,
 * through one shared factory object.
 */
package com.stripe.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory implements Factory<ReactiveConfigurationListener> {
  @Override
  public ReactiveConfigurationListener get() {
    return provideReactiveConfigurationListener$wiring();
  }

  public static ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory create(
      ) {
    // InstanceHolder is only initialised on first use, so the shared factory is created lazily and
    // once, with JVM class initialisation making that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static ReactiveConfigurationListener provideReactiveConfigurationListener$wiring() {
    // A null return from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ReaderConfigurationModule.INSTANCE.provideReactiveConfigurationListener$wiring());
  }

  private static final class InstanceHolder {
    private static final ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory INSTANCE = new ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory();
  }
}
