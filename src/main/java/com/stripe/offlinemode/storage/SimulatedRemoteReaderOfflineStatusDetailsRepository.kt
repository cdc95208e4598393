package com.stripe.offlinemode.storage

import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.stripeterminal.external.models.NetworkStatus
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The offline status details of a simulated remote reader; holds the parts it was built from.
 * The network status flow is kept as its [Provider], not yet obtained.
 */
class SimulatedRemoteReaderOfflineStatusDetailsRepository(
    val ioDispatcher: CoroutineDispatcher,
    val offlineRepository: OfflineRepository,
    val networkStatusFlowProvider: Provider<Flow<NetworkStatus>>,
    val remoteOfflineStatusDetailsListener: OfflineStatusDetailsListener,
)
