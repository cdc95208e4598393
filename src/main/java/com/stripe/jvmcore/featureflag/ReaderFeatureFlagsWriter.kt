/*
 * Accepts a ReaderFeatureFlags message to be stored by implementations.
 */
package com.stripe.jvmcore.featureflag

import com.stripe.proto.model.config.ReaderFeatureFlags

interface ReaderFeatureFlagsWriter {
    fun putFeatureFlags(readerFeatureFlags: ReaderFeatureFlags)
}
