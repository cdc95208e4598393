package com.stripe.core.hardware.reactive.emv

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.device.DeviceInfoRepository
import com.stripe.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.restclient.CoreTransactionRepository
import io.reactivex.rxjava3.core.Scheduler

/**
 * Handles the reader's configuration; holds the parts it was built from.
 */
class ConfigurationHandler(
    val scheduler: Scheduler,
    val configurationUpdateController: ReaderConfigurationUpdateController,
    val deviceInfoRepository: DeviceInfoRepository,
    val sharedPrefs: SharedPrefs,
    val configListener: ReactiveConfigurationListener,
    val transactionRepository: CoreTransactionRepository,
    val domesticDebitAidsParser: DomesticDebitAidsParser,
    val loggerFactory: LoggerFactory,
)
