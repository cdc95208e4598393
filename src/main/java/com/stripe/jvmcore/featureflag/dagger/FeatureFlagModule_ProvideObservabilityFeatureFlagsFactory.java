/*
 * Derives ObservabilityFeatureFlags from a ReaderFeatureFlagsProvider by delegating to the
 * FeatureFlagModule instance given at construction. get() pulls the provider dependency and routes
 * it through the static method, which also serves callers that already hold both arguments.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;
import com.stripe.jvmcore.logging.ObservabilityFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory implements Factory<ObservabilityFeatureFlags> {
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagProvider;

  public FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(FeatureFlagModule module,
      Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    this.module = module;
    this.featureFlagProvider = featureFlagProvider;
  }

  @Override
  public ObservabilityFeatureFlags get() {
    // The ReaderFeatureFlagsProvider is fetched and the module called on each invocation, so
    // nothing is kept between get() calls.
    return provideObservabilityFeatureFlags(module, featureFlagProvider.get());
  }

  public static FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory create(
      FeatureFlagModule module, Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    return new FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(module, featureFlagProvider);
  }

  public static ObservabilityFeatureFlags provideObservabilityFeatureFlags(FeatureFlagModule instance,
      ReaderFeatureFlagsProvider readerFeatureFlagsProvider) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideObservabilityFeatureFlags(readerFeatureFlagsProvider));
  }
}
