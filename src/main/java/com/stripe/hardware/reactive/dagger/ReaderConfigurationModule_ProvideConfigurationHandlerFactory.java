/*
 * Builds a ConfigurationHandler for Dagger's object graph by resolving eight injected providers
 * and passing the results to provideConfigurationHandler on the shared
 * ReaderConfigurationModule.INSTANCE. The graph gets a factory either from the constructor or from
 * create() and then calls get(). get() forwards to the static provideConfigurationHandler, which
 * can also be called without a factory when the dependencies are already in hand. The factory
 * keeps only the provider references and caches nothing, so each get() re-resolves every provider
 * and asks the module again.
 */
package com.stripe.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.device.DeviceInfoRepository;
import com.stripe.hardware.emv.DomesticDebitAidsParser;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.restclient.CoreTransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ReaderConfigurationModule_ProvideConfigurationHandlerFactory implements Factory<ConfigurationHandler> {
  /**
   * Each provider is kept unresolved until get() runs, so building the factory never triggers
   * creation of a Scheduler, repository, parser or logger factory.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ReactiveConfigurationListener> configListenerProvider;

  private final Provider<CoreTransactionRepository> transactionRepositoryProvider;

  private final Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * References are stored as given with no null check, so a null provider only fails later, when
   * get() dereferences it.
   */
  public ReaderConfigurationModule_ProvideConfigurationHandlerFactory(
    Provider<Scheduler> schedulerProvider,
    Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
    Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
    Provider<SharedPrefs> sharedPrefsProvider,
    Provider<ReactiveConfigurationListener> configListenerProvider,
    Provider<CoreTransactionRepository> transactionRepositoryProvider,
    Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
    Provider<LoggerFactory> loggerFactoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.configurationUpdateControllerProvider = configurationUpdateControllerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.configListenerProvider = configListenerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.domesticDebitAidsParserProvider = domesticDebitAidsParserProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ConfigurationHandler get() {
    // Java evaluates arguments left to right, so providers are resolved in parameter order,
    // scheduler first and logger factory last; if one of them throws, the later ones are never
    // resolved and no handler is built.
    return provideConfigurationHandler(schedulerProvider.get(), configurationUpdateControllerProvider.get(), deviceInfoRepositoryProvider.get(), sharedPrefsProvider.get(), configListenerProvider.get(), transactionRepositoryProvider.get(), domesticDebitAidsParserProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no validation and no caching of the
   * factory or its result.
   */
  public static ReaderConfigurationModule_ProvideConfigurationHandlerFactory create(
      Provider<Scheduler> schedulerProvider,
      Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ReactiveConfigurationListener> configListenerProvider,
      Provider<CoreTransactionRepository> transactionRepositoryProvider,
      Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new ReaderConfigurationModule_ProvideConfigurationHandlerFactory(schedulerProvider, configurationUpdateControllerProvider, deviceInfoRepositoryProvider, sharedPrefsProvider, configListenerProvider, transactionRepositoryProvider, domesticDebitAidsParserProvider, loggerFactoryProvider);
  }

  /**
   * Callable without a factory instance when the caller already holds resolved dependencies; the
   * factory's get() also ends up here.
   */
  public static ConfigurationHandler provideConfigurationHandler(Scheduler scheduler,
      ReaderConfigurationUpdateController configurationUpdateController,
      DeviceInfoRepository deviceInfoRepository, SharedPrefs sharedPrefs,
      ReactiveConfigurationListener configListener,
      CoreTransactionRepository transactionRepository,
      DomesticDebitAidsParser domesticDebitAidsParser, LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a handler obtained through this path is never null.
    return Preconditions.checkNotNullFromProvides(ReaderConfigurationModule.INSTANCE.provideConfigurationHandler(scheduler, configurationUpdateController, deviceInfoRepository, sharedPrefs, configListener, transactionRepository, domesticDebitAidsParser, loggerFactory));
  }
}
