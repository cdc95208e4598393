package com.stripe.jvmcore.featureflag

import com.stripe.jvmcore.factoryimage.FactoryImageHelper
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.proto.model.config.ReaderFeatureFlags
import okio.ByteString.Companion.decodeBase64

/**
 * Keeps the reader's feature flags in [sharedPrefs], as the base64 of their proto encoding.
 * Until flags are put, the default (all false) flags are read.
 */
class FeatureFlagsRepository(
    private val sharedPrefs: SharedPrefs,
    private val factoryImageHelper: FactoryImageHelper,
) : ReaderFeatureFlagsWriter, ReaderFeatureFlagsProvider {

    override val readerFeatureFlags: ReaderFeatureFlags
        get() = sharedPrefs.getString(KEY)?.decodeBase64()
            ?.let { ReaderFeatureFlags.ADAPTER.decode(it) }
            ?: ReaderFeatureFlags()

    /**
     * Replaces the stored flags with [readerFeatureFlags].
     */
    override fun putFeatureFlags(readerFeatureFlags: ReaderFeatureFlags) {
        sharedPrefs.putString(KEY, ReaderFeatureFlags.ADAPTER.encodeByteString(readerFeatureFlags).base64())
    }

    private companion object {
        const val KEY = "reader_feature_flags"
    }
}
