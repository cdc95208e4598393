/*
 * Builds the Dispatcher of LogEvent values for the client logger by forwarding an API client, an
 * I/O CoroutineDispatcher, a network-availability provider and a LogWriter to
 * SchemaEventDispatcherModule.INSTANCE. It has the same shape as the ProxyEventPb dispatcher
 * factory, with one difference in how the API is obtained.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.LogEvent;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory implements Factory<Dispatcher<LogEvent>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory(
    Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<LogEvent> get() {
    // apiProvider is resolved directly here rather than wrapped in a Lazy, so ClientLoggerApi is
    // obtained as soon as get() runs, before the I/O dispatcher and log writer; only network
    // availability stays deferred as a Provider.
    return providesClientLoggerSchemaEventDispatcher(apiProvider.get(), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new SchemaEventDispatcherModule_ProvidesClientLoggerSchemaEventDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<LogEvent> providesClientLoggerSchemaEventDispatcher(
      ClientLoggerApi api, CoroutineDispatcher io, Provider<Boolean> isNetworkAvailableProvider,
      LogWriter logWriter) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(SchemaEventDispatcherModule.INSTANCE.providesClientLoggerSchemaEventDispatcher(api, io, isNetworkAvailableProvider, logWriter));
  }
}
