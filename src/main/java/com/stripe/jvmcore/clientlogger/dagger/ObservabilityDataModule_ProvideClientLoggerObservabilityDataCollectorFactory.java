/*
 * Creates the Collector of ObservabilityData for the client logger by calling
 * provideClientLoggerObservabilityDataCollector on a supplied ObservabilityDataModule with a
 * LogWriter, a files directory, an exception listener and a MonitorLogSystem. get() resolves the
 * writer, listener and monitor immediately but wraps the directory provider in a Lazy, so the File
 * is only produced when the collector first asks for it. Each get() call repeats all of this, and
 * the factory keeps only the module and provider references.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.loggingmodels.LoggerExceptionListener;
import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory implements Factory<Collector<ObservabilityData>> {
  private final ObservabilityDataModule module;

  private final Provider<LogWriter> logWriterProvider;

  /**
   * Resolved through DoubleCheck.lazy rather than directly, so obtaining the File is postponed
   * until the collector needs it and is then memoised.
   */
  private final Provider<File> filesDirProvider;

  private final Provider<LoggerExceptionListener> loggerExceptionListenerProvider;

  private final Provider<MonitorLogSystem> monitorLogSystemProvider;

  public ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory(
      ObservabilityDataModule module, Provider<LogWriter> logWriterProvider,
      Provider<File> filesDirProvider,
      Provider<LoggerExceptionListener> loggerExceptionListenerProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider) {
    this.module = module;
    this.logWriterProvider = logWriterProvider;
    this.filesDirProvider = filesDirProvider;
    this.loggerExceptionListenerProvider = loggerExceptionListenerProvider;
    this.monitorLogSystemProvider = monitorLogSystemProvider;
  }

  @Override
  public Collector<ObservabilityData> get() {
    // Arguments are passed in the order writer, lazy directory, listener, monitor; only the three
    // direct ones are resolved here, left to right.
    return provideClientLoggerObservabilityDataCollector(module, logWriterProvider.get(), DoubleCheck.lazy(filesDirProvider), loggerExceptionListenerProvider.get(), monitorLogSystemProvider.get());
  }

  public static ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory create(
      ObservabilityDataModule module, Provider<LogWriter> logWriterProvider,
      Provider<File> filesDirProvider,
      Provider<LoggerExceptionListener> loggerExceptionListenerProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider) {
    return new ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory(module, logWriterProvider, filesDirProvider, loggerExceptionListenerProvider, monitorLogSystemProvider);
  }

  public static Collector<ObservabilityData> provideClientLoggerObservabilityDataCollector(
      ObservabilityDataModule instance, LogWriter logWriter, Lazy<File> filesDir,
      LoggerExceptionListener exceptionListener, MonitorLogSystem monitorLogSystem) {
    // A null collector from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideClientLoggerObservabilityDataCollector(logWriter, filesDir, exceptionListener, monitorLogSystem));
  }
}
