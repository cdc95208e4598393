/*
 * Builds AuthenticatedRestClient through its generated factory with four providers that record
 * when they are invoked. The test expects get() to call only the user-agent and transaction
 * providers, in that order, and to leave both RestClient providers uncalled.
 */
package com.stripe.jvmcore.restclient

import com.stripe.jvmcore.environment.UserAgentProvider
import com.stripe.proto.model.rest.UserAgent
import com.stripe.restclient.CoreTransactionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AuthenticatedRestClientFactoryTest {
    @Test
    fun buildsClientWithoutBuildingRestClients() {
        val built = mutableListOf<String>()
        val factory = AuthenticatedRestClient_Factory.create(
            { built += "base"; object : RestClient {} },
            { built += "files"; object : RestClient {} },
            {
                built += "userAgent"
                object : UserAgentProvider { override fun get() = UserAgent() }
            },
            { built += "transactions"; object : CoreTransactionRepository {} },
        )
        assertNotNull(factory.get())
        assertEquals(listOf("userAgent", "transactions"), built)
    }
}
