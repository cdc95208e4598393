package com.stripe.restclient

/**
 * The transactions the SDK has made; the caller hands it in.
 */
interface CoreTransactionRepository
