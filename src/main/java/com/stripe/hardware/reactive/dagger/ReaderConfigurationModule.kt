/*
 * Dagger module that builds a ConfigurationHandler from eight dependencies taken from the graph,
 * and supplies the ReactiveConfigurationListener that is one of those eight.
 */
package com.stripe.hardware.reactive.dagger

import com.stripe.core.hardware.reactive.emv.ConfigurationHandler
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.device.DeviceInfoRepository
import com.stripe.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.restclient.CoreTransactionRepository
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
object ReaderConfigurationModule {

    /**
     * Arguments are passed by name, so a change in the order of the constructor's parameters
     * cannot swap them; with no scope annotation, each request gets a new handler.
     */
    @Provides
    fun provideConfigurationHandler(
        scheduler: Scheduler,
        configurationUpdateController: ReaderConfigurationUpdateController,
        deviceInfoRepository: DeviceInfoRepository,
        sharedPrefs: SharedPrefs,
        configListener: ReactiveConfigurationListener,
        transactionRepository: CoreTransactionRepository,
        domesticDebitAidsParser: DomesticDebitAidsParser,
        loggerFactory: LoggerFactory,
    ): ConfigurationHandler = ConfigurationHandler(
        scheduler = scheduler,
        configurationUpdateController = configurationUpdateController,
        deviceInfoRepository = deviceInfoRepository,
        sharedPrefs = sharedPrefs,
        configListener = configListener,
        transactionRepository = transactionRepository,
        domesticDebitAidsParser = domesticDebitAidsParser,
        loggerFactory = loggerFactory,
    )

    /**
     * Unscoped, so every injection gets a new listener; being internal, it is visible only inside
     * this Kotlin module.
     */
    @Provides
    internal fun provideReactiveConfigurationListener(): ReactiveConfigurationListener =
        ReactiveConfigurationListener()
}
