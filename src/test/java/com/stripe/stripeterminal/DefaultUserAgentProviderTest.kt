/*
 * Tests that DefaultUserAgentProvider builds its UserAgent from the app name, version and device
 * UUID in ApplicationInformation. The factory is not called at construction and is called only
 * once across two get() calls, so the result is cached somewhere in the chain.
 */
package com.stripe.stripeterminal

import com.stripe.proto.model.rest.UserAgent
import com.stripe.stripeterminal.internal.common.appinfo.SdkApplicationInformationFactory
import com.stripe.terminal.appinfo.ApplicationInformation
import com.stripe.terminal.appinfo.DeviceUuid
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultUserAgentProviderTest {
    @Test
    fun buildsUserAgentFromAppInfoOnce() {
        var created = 0
        val factory = object : SdkApplicationInformationFactory {
            override fun create(): ApplicationInformation {
                created++
                return ApplicationInformation("pos", "4.1.0", DeviceUuid("uuid-1"))
            }
        }
        val provider = DefaultUserAgentProvider(DefaultApplicationInformationProvider { factory })
        assertEquals(0, created)

        assertEquals(UserAgent("pos", "4.1.0", "uuid-1"), provider.get())
        assertEquals(UserAgent("pos", "4.1.0", "uuid-1"), provider.get())
        assertEquals(1, created)
    }
}
