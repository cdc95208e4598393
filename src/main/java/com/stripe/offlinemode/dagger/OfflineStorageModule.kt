/*
 * Dagger module that builds the simulated remote reader's offline status repository from a
 * dispatcher, offline storage, a deferred network-status flow and a listener.
 */
package com.stripe.offlinemode.dagger

import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.offlinemode.storage.SimulatedRemoteReaderOfflineStatusDetailsRepository
import com.stripe.stripeterminal.external.models.NetworkStatus
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

@Module
object OfflineStorageModule {

    /**
     * The flow arrives as a Provider, so resolving this binding does not create it, and the
     * repository keeps the Provider itself. The binding is unscoped, so each injection builds a
     * new repository.
     */
    @Provides
    fun provideSimulatedRemoteReaderOfflineStatusDetailsRepository(
        ioDispatcher: CoroutineDispatcher,
        offlineRepository: OfflineRepository,
        networkStatusFlowProvider: Provider<Flow<NetworkStatus>>,
        remoteOfflineStatusDetailsListener: OfflineStatusDetailsListener,
    ): SimulatedRemoteReaderOfflineStatusDetailsRepository =
        SimulatedRemoteReaderOfflineStatusDetailsRepository(
            ioDispatcher = ioDispatcher,
            offlineRepository = offlineRepository,
            networkStatusFlowProvider = networkStatusFlowProvider,
            remoteOfflineStatusDetailsListener = remoteOfflineStatusDetailsListener,
        )
}
