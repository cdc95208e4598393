package com.stripe.jvmcore.logging

/**
 * The feature flags that decide where observability data goes.
 */
interface ObservabilityFeatureFlags {
    val enableClientLoggerDispatcher: Boolean
    val enableTracesToObservabilityDataEndpoint: Boolean
}
