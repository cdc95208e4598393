/*
 * Checks that DI factories hand each part they are given to the object they build. Each dependency
 * is a stub passed through a provider lambda, and the built object's properties are compared in
 * order with the stubs. The list compare uses equality, so singleton values such as
 * Schedulers.trampoline() and Dispatchers.IO match the ones the factory stored.
 */
package com.stripe.hardware.reactive.dagger

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.device.DeviceInfoRepository
import com.stripe.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory
import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.readerconnection.ConnectionManager
import com.stripe.readerconnection.ReaderConnectionModule
import com.stripe.restclient.CoreTransactionRepository
import com.stripe.stripeterminal.external.models.NetworkStatus
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ReaderConfigurationModuleTest {
    @Test
    fun factoriesHandBackWhatTheModulesBuildFromTheGivenParts() {
        // Empty stubs are enough, since only identity is checked.
        val controller = object : ReaderConfigurationUpdateController {}
        val device = object : DeviceInfoRepository {}
        val prefs = object : SharedPrefs {
            // Always missing keys, so nothing stored is read back during construction.
            override fun getString(key: String) = null
            override fun putString(key: String, value: String) = Unit
        }
        val transactions = object : CoreTransactionRepository {}
        val aids = object : DomesticDebitAidsParser {}
        val loggers = object : LoggerFactory {
            // Any call to create fails the test, so the handler must not make a logger while it is
            // being built.
            override fun create(tag: String) = throw AssertionError()
        }
        // The listener comes from its own factory rather than a stub, and the handler must keep
        // that same instance.
        val listener = `ReaderConfigurationModule_ProvideReactiveConfigurationListener$wiringFactory`.create().get()
        val handler = ReaderConfigurationModule_ProvideConfigurationHandlerFactory.create(
            { Schedulers.trampoline() }, { controller }, { device }, { prefs }, { listener },
            { transactions }, { aids }, { loggers },
        ).get()
        // The order of the expected list matches the order of the property list below, not the
        // order of the factory's arguments.
        assertEquals(
            listOf(Schedulers.trampoline(), controller, device, prefs, listener, transactions, aids, loggers),
            with(handler) {
                listOf(scheduler, configurationUpdateController, deviceInfoRepository, sharedPrefs, configListener,
                    transactionRepository, domesticDebitAidsParser, loggerFactory)
            },
        )

        val offline = object : OfflineRepository {}
        val status = object : OfflineStatusDetailsListener {}
        // A provider object rather than a lambda, so the check below can confirm the repository
        // keeps the provider itself.
        val network = Provider<Flow<NetworkStatus>> { flowOf(NetworkStatus.ONLINE) }
        // The repository factory takes the dispatcher, offline repository, network provider and
        // status listener in that order.
        val repository = OfflineStorageModule_ProvideSimulatedRemoteReaderOfflineStatusDetailsRepositoryFactory
            .create({ Dispatchers.IO }, { offline }, network, { status }).get()
        assertEquals(
            listOf(Dispatchers.IO, offline, network, status),
            with(repository) { listOf(ioDispatcher, offlineRepository, networkStatusFlowProvider, remoteOfflineStatusDetailsListener) },
        )
        // The class must be exactly ConnectionManager, not a subclass.
        assertSame(ConnectionManager::class.java, ReaderConnectionModule.provideConnectionManager().javaClass)
    }
}
