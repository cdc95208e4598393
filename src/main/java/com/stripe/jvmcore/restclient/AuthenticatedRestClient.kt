package com.stripe.jvmcore.restclient

import com.stripe.jvmcore.environment.UserAgentProvider
import com.stripe.restclient.CoreTransactionRepository
import dagger.Lazy
import javax.inject.Inject

/**
 * The REST client for authenticated calls. It keeps the base and files clients, which are built
 * only when first used, with the user agent provider and the transaction repository.
 */
class AuthenticatedRestClient @Inject constructor(
    private val baseRestClient: Lazy<RestClient>,
    private val baseFilesRestClient: Lazy<RestClient>,
    private val userAgentProvider: UserAgentProvider,
    private val transactionRepository: CoreTransactionRepository,
)
