/*
 * Answers observability feature switches by reading fields of the ReaderFeatureFlags that the
 * given provider supplies.
 */
package com.stripe.jvmcore.featureflag

import com.stripe.jvmcore.logging.ObservabilityFeatureFlags
import com.stripe.proto.model.config.ReaderFeatureFlags

class DefaultObservabilityFeatureFlags(
    featureFlagProvider: ReaderFeatureFlagsProvider
) : ObservabilityFeatureFlags {

    /**
     * A delegated property calls the provider on each access, so every getter reads the provider's
     * current flags.
     */
    private val featureFlags: ReaderFeatureFlags by featureFlagProvider

    override val enableClientLoggerDispatcher: Boolean
        get() = featureFlags.enable_client_logger_dispatcher

    override val enableTracesToObservabilityDataEndpoint: Boolean
        get() = featureFlags.enable_traces_to_observability_data_endpoint
}
