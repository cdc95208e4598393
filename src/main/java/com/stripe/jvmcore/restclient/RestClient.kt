package com.stripe.jvmcore.restclient

/**
 * A client of the backend's REST API; the caller hands one in.
 */
interface RestClient
