/*
 * Builds a DefaultLoggerFactory for dependency injection by taking a LogWriter and a terminal
 * SimpleLogger from their providers and passing both to JvmCoreLogModule's provision method. get()
 * resolves both providers on every call and then goes through the static
 * provideDefaultLoggerFactory$wiring, which can also be called directly with instances that are
 * already built.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.DefaultLoggerFactory;
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger;
import com.stripe.loggingmodels.ApplicationTrace;
import com.stripe.loggingmodels.ApplicationTraceResult;
import com.stripe.logwriter.LogWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmCoreLogModule_ProvideDefaultLoggerFactory$wiringFactory implements Factory<DefaultLoggerFactory> {
  private final Provider<LogWriter> logWriterProvider;

  private final Provider<SimpleLogger<ApplicationTrace, ApplicationTraceResult>> terminalLoggerProvider;

  public JvmCoreLogModule_ProvideDefaultLoggerFactory$wiringFactory(
      Provider<LogWriter> logWriterProvider,
      Provider<SimpleLogger<ApplicationTrace, ApplicationTraceResult>> terminalLoggerProvider) {
    this.logWriterProvider = logWriterProvider;
    this.terminalLoggerProvider = terminalLoggerProvider;
  }

  @Override
  public DefaultLoggerFactory get() {
    // Each call asks both providers again; whether the same LogWriter or logger comes back depends
    // on how those providers are scoped, not on this class.
    return provideDefaultLoggerFactory$wiring(logWriterProvider.get(), terminalLoggerProvider.get());
  }

  public static JvmCoreLogModule_ProvideDefaultLoggerFactory$wiringFactory create(
      Provider<LogWriter> logWriterProvider,
      Provider<SimpleLogger<ApplicationTrace, ApplicationTraceResult>> terminalLoggerProvider) {
    return new JvmCoreLogModule_ProvideDefaultLoggerFactory$wiringFactory(logWriterProvider, terminalLoggerProvider);
  }

  public static DefaultLoggerFactory provideDefaultLoggerFactory$wiring(LogWriter logWriter,
      SimpleLogger<ApplicationTrace, ApplicationTraceResult> terminalLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null factory never reaches the places it is injected.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideDefaultLoggerFactory$wiring(logWriter, terminalLogger));
  }
}
