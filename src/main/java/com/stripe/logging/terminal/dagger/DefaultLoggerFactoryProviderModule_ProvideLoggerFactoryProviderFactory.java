/*
 * Supplies LoggerFactoryProvider from DefaultLoggerFactoryProviderModule, which needs no inputs,
 * so one factory object with no fields serves all callers.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.log.LoggerFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory implements Factory<LoggerFactoryProvider> {
  @Override
  public LoggerFactoryProvider get() {
    return provideLoggerFactoryProvider();
  }

  public static DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory create() {
    // The holder class is initialized on first use, so every create() call returns the same
    // factory object.
    return InstanceHolder.INSTANCE;
  }

  public static LoggerFactoryProvider provideLoggerFactoryProvider() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DefaultLoggerFactoryProviderModule.INSTANCE.provideLoggerFactoryProvider());
  }

  private static final class InstanceHolder {
    private static final DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory INSTANCE = new DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory();
  }
}
