/*
 * Dagger module that builds the feature-flag repository from shared prefs and the factory image
 * helper, and exposes the stored flags as injectable values. No binding here is scoped, so each
 * injection reads storage again, and a single-flag Boolean is fixed at the moment it is injected.
 */
package com.stripe.jvmcore.featureflag.dagger

import com.stripe.jvmcore.factoryimage.FactoryImageHelper
import com.stripe.jvmcore.featureflag.DefaultObservabilityFeatureFlags
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider
import com.stripe.jvmcore.logging.ObservabilityFeatureFlags
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides

@Module
class FeatureFlagModule {

    /**
     * Each injection gets a new repository, but all of them read and write the same key in the
     * same SharedPrefs, so they see one set of flags.
     */
    @Provides
    fun provideFeatureFlagsRepository(
        sharedPrefs: SharedPrefs,
        factoryImageHelper: FactoryImageHelper,
    ): FeatureFlagsRepository = FeatureFlagsRepository(sharedPrefs, factoryImageHelper)

    /**
     * The observability flags read the provider's flags anew on every access.
     */
    @Provides
    fun provideObservabilityFeatureFlags(
        readerFeatureFlagsProvider: ReaderFeatureFlagsProvider,
    ): ObservabilityFeatureFlags = DefaultObservabilityFeatureFlags(readerFeatureFlagsProvider)

    /**
     * The Boolean is read once, when it is injected, so a later putFeatureFlags does not change a
     * value already handed out.
     */
    @Provides
    @DebugLogsShouldBeSentToSplunk
    fun providesDebugLogsShouldBeSentToSplunkFeatureFlag(
        featureFlagsRepository: FeatureFlagsRepository,
    ): Boolean = featureFlagsRepository.readerFeatureFlags.debug_logs_should_be_sent_to_splunk

    @Provides
    fun providesReaderFeatureFlags(
        featureFlagsRepository: FeatureFlagsRepository,
    ): ReaderFeatureFlags = featureFlagsRepository.readerFeatureFlags

    /**
     * Reads through the ReaderFeatureFlagsProvider binding rather than the repository, so whatever
     * implementation that binding supplies decides the value.
     */
    @Provides
    @TtpAutoReconnectEnabled
    fun providesTtpAutoReconnectEnabledFeatureFlag(
        featureFlagsProvider: ReaderFeatureFlagsProvider,
    ): Boolean = featureFlagsProvider.readerFeatureFlags.ttp_auto_reconnect_enabled
}
