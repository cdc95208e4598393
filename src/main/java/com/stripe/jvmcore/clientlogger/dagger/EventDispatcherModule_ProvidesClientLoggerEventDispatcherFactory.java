/*
 * Produces the Dispatcher of ProxyEventPb values for the client logger by passing four injected
 * dependencies to EventDispatcherModule.INSTANCE. The dependencies are handed over in three
 * different ways: the I/O dispatcher and log writer are resolved when get() runs, the API is
 * wrapped lazily, and the network-availability provider is passed on unresolved.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory implements Factory<Dispatcher<ProxyEventPb>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory(
    Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<ProxyEventPb> get() {
    // DoubleCheck.lazy defers obtaining ClientLoggerApi until the dispatcher first calls get() on
    // it and then keeps returning that same instance. The Boolean provider is passed as it is, so
    // the dispatcher chooses when to read network availability instead of receiving a single value
    // fixed at construction.
    return providesClientLoggerEventDispatcher(DoubleCheck.lazy(apiProvider), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<ProxyEventPb> providesClientLoggerEventDispatcher(
      Lazy<ClientLoggerApi> api, CoroutineDispatcher io,
      Provider<Boolean> isNetworkAvailableProvider, LogWriter logWriter) {
    // Throws a NullPointerException if the module yields null instead of a dispatcher.
    return Preconditions.checkNotNullFromProvides(EventDispatcherModule.INSTANCE.providesClientLoggerEventDispatcher(api, io, isNetworkAvailableProvider, logWriter));
  }
}
