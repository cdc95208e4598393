/*
 * Builds the SimulatedRemoteReaderOfflineStatusDetailsRepository binding from a coroutine
 * dispatcher, an offline repository, a network-status flow and a status-details listener, through
 * OfflineStorageModule's singleton. Three of those inputs are resolved when get() runs, but the
 * network-status flow is passed on still wrapped in its Provider, so the module and the repository
 * decide when, or whether, the Flow is obtained. The static provision method has the same
 * signature, so callers outside injection must also supply a Provider for the flow.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.offlinemode.storage.SimulatedRemoteReaderOfflineStatusDetailsRepository;
import com.stripe.stripeterminal.external.models.NetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;

public final class OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory implements Factory<SimulatedRemoteReaderOfflineStatusDetailsRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  /**
   * Kept as a Provider all the way to the module; get() never calls its get(), so building the
   * repository does not by itself resolve the Flow.
   */
  private final Provider<Flow<NetworkStatus>> networkStatusFlowProvider;

  private final Provider<OfflineStatusDetailsListener> remoteOfflineStatusDetailsListenerProvider;

  public OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<Flow<NetworkStatus>> networkStatusFlowProvider,
      Provider<OfflineStatusDetailsListener> remoteOfflineStatusDetailsListenerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.networkStatusFlowProvider = networkStatusFlowProvider;
    this.remoteOfflineStatusDetailsListenerProvider = remoteOfflineStatusDetailsListenerProvider;
  }

  @Override
  public SimulatedRemoteReaderOfflineStatusDetailsRepository get() {
    // Arguments resolve left to right, first the dispatcher, then the offline repository, then the
    // listener, with the flow provider passed through untouched.
    return provideSimulatedRemoteReaderOfflineStatusDetailsRepository(ioDispatcherProvider.get(), offlineRepositoryProvider.get(), networkStatusFlowProvider, remoteOfflineStatusDetailsListenerProvider.get());
  }

  public static OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<Flow<NetworkStatus>> networkStatusFlowProvider,
      Provider<OfflineStatusDetailsListener> remoteOfflineStatusDetailsListenerProvider) {
    return new OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory(ioDispatcherProvider, offlineRepositoryProvider, networkStatusFlowProvider, remoteOfflineStatusDetailsListenerProvider);
  }

  public static SimulatedRemoteReaderOfflineStatusDetailsRepository provideSimulatedRemoteReaderOfflineStatusDetailsRepository(
      CoroutineDispatcher ioDispatcher, OfflineRepository offlineRepository,
      Provider<Flow<NetworkStatus>> networkStatusFlowProvider,
      OfflineStatusDetailsListener remoteOfflineStatusDetailsListener) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.INSTANCE.provideSimulatedRemoteReaderOfflineStatusDetailsRepository(ioDispatcher, offlineRepository, networkStatusFlowProvider, remoteOfflineStatusDetailsListener));
  }
}
