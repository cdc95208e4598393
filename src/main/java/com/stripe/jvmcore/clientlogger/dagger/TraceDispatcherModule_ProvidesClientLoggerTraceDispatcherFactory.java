/*
 * Supplies Dagger with a Dispatcher for ProxySpanPb trace spans by handing four dependencies to
 * the provider method of TraceDispatcherModule. get() resolves the coroutine dispatcher and the
 * log writer at once. It passes the API as a memoizing Lazy and the network flag as its Provider,
 * so neither is read until the module's code asks for it. get() and callers that already hold the
 * arguments both go through the static provider method, which rejects a null result.
 */
package com.stripe.jvmcore.clientlogger.dagger;

import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.logwriter.LogWriter;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory implements Factory<Dispatcher<ProxySpanPb>> {
  private final Provider<ClientLoggerApi> apiProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Boolean> isNetworkAvailableProvider;

  private final Provider<LogWriter> logWriterProvider;

  public TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    this.apiProvider = apiProvider;
    this.ioProvider = ioProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public Dispatcher<ProxySpanPb> get() {
    // Each call builds a fresh dispatcher, since this factory keeps no instance and any sharing
    // must come from component scoping. DoubleCheck.lazy wraps the provider anew on every call, so
    // the API is fetched at most once per dispatcher.
    return providesClientLoggerTraceDispatcher(DoubleCheck.lazy(apiProvider), ioProvider.get(), isNetworkAvailableProvider, logWriterProvider.get());
  }

  public static TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory create(
      Provider<ClientLoggerApi> apiProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<Boolean> isNetworkAvailableProvider, Provider<LogWriter> logWriterProvider) {
    return new TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory(apiProvider, ioProvider, isNetworkAvailableProvider, logWriterProvider);
  }

  public static Dispatcher<ProxySpanPb> providesClientLoggerTraceDispatcher(
      Lazy<ClientLoggerApi> api, CoroutineDispatcher io,
      Provider<Boolean> isNetworkAvailableProvider, LogWriter logWriter) {
    // The module is reached through its static INSTANCE rather than a field, and
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null.
    return Preconditions.checkNotNullFromProvides(TraceDispatcherModule.INSTANCE.providesClientLoggerTraceDispatcher(api, io, isNetworkAvailableProvider, logWriter));
  }
}
