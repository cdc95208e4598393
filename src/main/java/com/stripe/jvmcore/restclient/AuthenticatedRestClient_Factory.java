/*
 * Builds AuthenticatedRestClient instances for injection, giving each one deferred access to two
 * RestClient instances and immediate access to a UserAgentProvider and a
 * CoreTransactionRepository. get() wraps the rest-client providers in Lazy handles and passes
 * everything to newInstance, which calls the constructor directly with no null check.
 */
package com.stripe.jvmcore.restclient;

import com.stripe.jvmcore.environment.UserAgentProvider;
import com.stripe.restclient.CoreTransactionRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticatedRestClient_Factory implements Factory<AuthenticatedRestClient> {
  private final Provider<RestClient> baseRestClientProvider;

  private final Provider<RestClient> baseFilesRestClientProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<CoreTransactionRepository> transactionRepositoryProvider;

  /**
   * Both rest-client providers have the type Provider<RestClient>, so only argument position tells
   * them apart; swapping them here or in create() would still compile.
   */
  public AuthenticatedRestClient_Factory(Provider<RestClient> baseRestClientProvider,
      Provider<RestClient> baseFilesRestClientProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<CoreTransactionRepository> transactionRepositoryProvider) {
    this.baseRestClientProvider = baseRestClientProvider;
    this.baseFilesRestClientProvider = baseFilesRestClientProvider;
    this.userAgentProvider = userAgentProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public AuthenticatedRestClient get() {
    // DoubleCheck.lazy defers each RestClient until its Lazy is first read and then returns that
    // same instance on later reads; the user-agent provider and the repository are resolved right
    // away.
    return newInstance(DoubleCheck.lazy(baseRestClientProvider), DoubleCheck.lazy(baseFilesRestClientProvider), userAgentProvider.get(), transactionRepositoryProvider.get());
  }

  public static AuthenticatedRestClient_Factory create(Provider<RestClient> baseRestClientProvider,
      Provider<RestClient> baseFilesRestClientProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<CoreTransactionRepository> transactionRepositoryProvider) {
    return new AuthenticatedRestClient_Factory(baseRestClientProvider, baseFilesRestClientProvider, userAgentProvider, transactionRepositoryProvider);
  }

  public static AuthenticatedRestClient newInstance(Lazy<RestClient> baseRestClient,
      Lazy<RestClient> baseFilesRestClient, UserAgentProvider userAgentProvider,
      CoreTransactionRepository transactionRepository) {
    return new AuthenticatedRestClient(baseRestClient, baseFilesRestClient, userAgentProvider, transactionRepository);
  }
}
