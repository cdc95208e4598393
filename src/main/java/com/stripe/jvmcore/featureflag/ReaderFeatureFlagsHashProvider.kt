package com.stripe.jvmcore.featureflag

/**
 * The current hash of the feature flags.
 */
interface ReaderFeatureFlagsHashProvider {
    val readerFeatureFlagsHash: String
}
