/*
 * Assembles a BatchDispatcher of ObservabilityData from a LogWriter, a collector, a dispatcher and
 * a batch Scheduler by calling provideBatchDispatcher on an ObservabilityDataModule instance held
 * by the factory. The module is a constructor argument rather than a shared singleton, so whoever
 * builds the factory decides which module object does the construction. get() resolves all four
 * providers immediately and forwards them, and nothing is cached between calls.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.jvmcore.batchdispatcher.Scheduler;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObservabilityDataModule_ProvideBatchDispatcherFactory implements Factory<BatchDispatcher<ObservabilityData>> {
  /**
   * Stored as given and only dereferenced inside the static provideBatchDispatcher, so a null
   * module surfaces as a NullPointerException on the first get().
   */
  private final ObservabilityDataModule module;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<Collector<ObservabilityData>> collectorProvider;

  private final Provider<Dispatcher<ObservabilityData>> dispatcherProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ObservabilityDataModule_ProvideBatchDispatcherFactory(ObservabilityDataModule module,
      Provider<LogWriter> logWriterProvider,
      Provider<Collector<ObservabilityData>> collectorProvider,
      Provider<Dispatcher<ObservabilityData>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.logWriterProvider = logWriterProvider;
    this.collectorProvider = collectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BatchDispatcher<ObservabilityData> get() {
    // Providers are resolved left to right, so the log writer is obtained before the collector,
    // dispatcher and scheduler; an exception from any of them stops the chain before the module is
    // called.
    return provideBatchDispatcher(module, logWriterProvider.get(), collectorProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static ObservabilityDataModule_ProvideBatchDispatcherFactory create(
      ObservabilityDataModule module, Provider<LogWriter> logWriterProvider,
      Provider<Collector<ObservabilityData>> collectorProvider,
      Provider<Dispatcher<ObservabilityData>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ObservabilityDataModule_ProvideBatchDispatcherFactory(module, logWriterProvider, collectorProvider, dispatcherProvider, schedulerProvider);
  }

  public static BatchDispatcher<ObservabilityData> provideBatchDispatcher(
      ObservabilityDataModule instance, LogWriter logWriter,
      Collector<ObservabilityData> collector, Dispatcher<ObservabilityData> dispatcher,
      Scheduler scheduler) {
    // A null result from the module is turned into a NullPointerException here rather than being
    // handed on to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchDispatcher(logWriter, collector, dispatcher, scheduler));
  }
}
