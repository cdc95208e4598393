/*
 * Supplies the ReaderFeatureFlags proto model by passing a FeatureFlagsRepository, fetched from
 * its provider, to the FeatureFlagModule instance stored at construction. get() and outside
 * callers both go through the static providesReaderFeatureFlags method.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesReaderFeatureFlagsFactory implements Factory<ReaderFeatureFlags> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public ReaderFeatureFlags get() {
    // The repository is resolved and the module method invoked on every call, and this factory
    // holds no earlier result.
    return providesReaderFeatureFlags(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesReaderFeatureFlagsFactory create(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(module, featureFlagsRepositoryProvider);
  }

  public static ReaderFeatureFlags providesReaderFeatureFlags(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    // A null flags object from the module fails here with a NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesReaderFeatureFlags(featureFlagsRepository));
  }
}
