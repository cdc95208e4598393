package com.stripe.jvmcore.environment

import com.stripe.proto.model.rest.UserAgent

/**
 * Gives the user agent that each request to the backend carries.
 */
interface UserAgentProvider {
    fun get(): UserAgent
}
