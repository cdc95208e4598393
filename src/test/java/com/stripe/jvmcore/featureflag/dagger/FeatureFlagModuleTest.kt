/*
 * Tests the feature-flag Dagger module by building its generated factories by hand around one
 * repository kept in an in-memory map, so every provider reads the same stored flags. The tests
 * put ReaderFeatureFlags into the repository and read them back through each provider. They cover
 * the state before any put and a put that replaces an earlier one.
 */
package com.stripe.jvmcore.featureflag.dagger

import com.stripe.jvmcore.factoryimage.FactoryImageNotSupportedHelper
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.proto.model.config.ReaderFeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureFlagModuleTest {
    private val module = FeatureFlagModule()
    /**
     * SharedPrefs held in a plain map for the life of one test instance; a key that was never
     * written reads as null.
     */
    private val prefs = object : SharedPrefs {
        val map = mutableMapOf<String, String>()
        override fun getString(key: String) = map[key]
        override fun putString(key: String, value: String) { map[key] = value }
    }
    private val repository = FeatureFlagModule_ProvideFeatureFlagsRepositoryFactory
        .create(module, { prefs }, { FactoryImageNotSupportedHelper() }).get()
    private val flags = FeatureFlagModule_ProvidesReaderFeatureFlagsFactory.create(module) { repository }
    private val splunk = FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory
        .create(module) { repository }
    private val ttp = FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory.create(module) { repository }
    /**
     * This is resolved once at construction, before any put. The tests still expect its fields to
     * follow later puts, so the returned object reads the repository each time a field is read.
     */
    private val observability = FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory
        .create(module) { repository }.get()

    @Test
    fun putFlagsAreReadBackThroughEveryFactory() {
        val all = ReaderFeatureFlags(true, true, true, true)
        repository.putFeatureFlags(all)
        assertEquals(all, flags.get())
        assertTrue(splunk.get() && ttp.get())
        assertTrue(observability.enableClientLoggerDispatcher && observability.enableTracesToObservabilityDataEndpoint)
    }

    @Test
    fun defaultsUntilFlagsArePutThenTheLastPutWins() {
        assertEquals(ReaderFeatureFlags(), flags.get())
        assertFalse(splunk.get() || ttp.get() || observability.enableClientLoggerDispatcher)
        repository.putFeatureFlags(ReaderFeatureFlags(enable_client_logger_dispatcher = true, ttp_auto_reconnect_enabled = true))
        // This put replaces the whole message instead of merging into it, so flags set only by the
        // previous put read false afterwards.
        repository.putFeatureFlags(ReaderFeatureFlags(enable_traces_to_observability_data_endpoint = true))
        assertEquals(ReaderFeatureFlags(enable_traces_to_observability_data_endpoint = true), flags.get())
        assertFalse(observability.enableClientLoggerDispatcher || ttp.get())
        assertTrue(observability.enableTracesToObservabilityDataEndpoint)
    }
}
