/*
 * Supplies the LoggerFactory binding by combining a DefaultLoggerFactory and a
 * LoggerFactoryProvider, both taken from providers, through JvmCoreLogModule's provision method.
 * The module decides how the two inputs are combined; this class only resolves them and checks the
 * result.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.DefaultLoggerFactory;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.logging.terminal.log.LoggerFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmCoreLogModule_ProvideLoggerFactory$wiringFactory implements Factory<LoggerFactory> {
  private final Provider<DefaultLoggerFactory> defaultLoggerFactoryProvider;

  private final Provider<LoggerFactoryProvider> loggerFactoryProvider;

  public JvmCoreLogModule_ProvideLoggerFactory$wiringFactory(
      Provider<DefaultLoggerFactory> defaultLoggerFactoryProvider,
      Provider<LoggerFactoryProvider> loggerFactoryProvider) {
    this.defaultLoggerFactoryProvider = defaultLoggerFactoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public LoggerFactory get() {
    // Providers are resolved left to right on every call of get(), the DefaultLoggerFactory before
    // the LoggerFactoryProvider.
    return provideLoggerFactory$wiring(defaultLoggerFactoryProvider.get(), loggerFactoryProvider.get());
  }

  public static JvmCoreLogModule_ProvideLoggerFactory$wiringFactory create(
      Provider<DefaultLoggerFactory> defaultLoggerFactoryProvider,
      Provider<LoggerFactoryProvider> loggerFactoryProvider) {
    return new JvmCoreLogModule_ProvideLoggerFactory$wiringFactory(defaultLoggerFactoryProvider, loggerFactoryProvider);
  }

  public static LoggerFactory provideLoggerFactory$wiring(DefaultLoggerFactory defaultLoggerFactory,
      LoggerFactoryProvider loggerFactoryProvider) {
    // A null return from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideLoggerFactory$wiring(defaultLoggerFactory, loggerFactoryProvider));
  }
}
