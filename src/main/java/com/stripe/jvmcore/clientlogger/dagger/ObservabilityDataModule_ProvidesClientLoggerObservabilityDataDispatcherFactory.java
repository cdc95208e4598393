/*
 * Provides the Dispatcher that sends ObservabilityData for the client logger, built by
 * provideClientLoggerObservabilityDataDispatcher on the ObservabilityDataModule given to the
 * factory. It takes the ClientLoggerApi as a Lazy, the I/O CoroutineDispatcher and
 * MonitorLogSystem as resolved values, and network availability as a raw Provider of Boolean. The
 * shape matches the ProxyEventPb dispatcher factory, except that a module instance is supplied and
 * a MonitorLogSystem takes the place of the LogWriter.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory implements Factory<Dispatcher<ObservabilityData>> {
  private final ObservabilityDataModule module;

  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  /**
   * Kept and forwarded as a Provider and never resolved by this factory, so every read of network
   * state happens inside the dispatcher.
   */
  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<MonitorLogSystem> monitorLogSystemProvider;

  public ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory(
      ObservabilityDataModule module, Provider<ClientLoggerApi> apiProvider,
      Provider<CoroutineDispatcher> ioProvider, Provider<Boolean> isNetworkAvailableProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.monitorLogSystemProvider = monitorLogSystemProvider;
  }

  @Override
  public Dispatcher<ObservabilityData> get() {
    // DoubleCheck.lazy postpones obtaining ClientLoggerApi until first use and then returns that
    // same instance, so a dispatcher that never calls it never triggers the API provider.
    return providesClientLoggerObservabilityDataDispatcher(module, DoubleCheck.lazy(apiProvider), ioProvider.get(), isNetworkAvailableProvider, monitorLogSystemProvider.get());
  }

  public static ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory create(
      ObservabilityDataModule module, Provider<ClientLoggerApi> apiProvider,
      Provider<CoroutineDispatcher> ioProvider, Provider<Boolean> isNetworkAvailableProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider) {
    return new ObservabilityDataModule_ProvidesClientLoggerObservabilityDataDispatcherFactory(module, apiProvider, ioProvider, isNetworkAvailableProvider, monitorLogSystemProvider);
  }

  public static Dispatcher<ObservabilityData> providesClientLoggerObservabilityDataDispatcher(
      ObservabilityDataModule instance, Lazy<ClientLoggerApi> api, CoroutineDispatcher io,
      Provider<Boolean> isNetworkAvailableProvider, MonitorLogSystem monitorLogSystem) {
    // A null dispatcher from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesClientLoggerObservabilityDataDispatcher(api, io, isNetworkAvailableProvider, monitorLogSystem));
  }
}
