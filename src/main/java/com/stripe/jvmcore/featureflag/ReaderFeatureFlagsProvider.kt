package com.stripe.jvmcore.featureflag

import com.stripe.proto.model.config.ReaderFeatureFlags
import kotlin.reflect.KProperty

/**
 * Supplies the reader's current feature flags.
 */
interface ReaderFeatureFlagsProvider {
    val readerFeatureFlags: ReaderFeatureFlags

    /**
     * Lets a property delegate to this provider: every read of that property returns the
     * current [readerFeatureFlags].
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): ReaderFeatureFlags =
        readerFeatureFlags
}
