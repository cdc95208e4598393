/*
 * Exposes a Boolean flag that FeatureFlagModule computes from the FeatureFlagsRepository. The
 * repository is resolved from its provider on each get() and handed to the module instance kept
 * from construction. The static method also serves callers that already hold both arguments.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean from the static method is autoboxed to Boolean to match
    // Factory<Boolean>, and the flag is evaluated again on every call rather than stored.
    return providesDebugLogsShouldBeSentToSplunkFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  public static boolean providesDebugLogsShouldBeSentToSplunkFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    // Returns a primitive, so unlike the factories that return objects there is no
    // checkNotNullFromProvides call.
    return instance.providesDebugLogsShouldBeSentToSplunkFeatureFlag(featureFlagsRepository);
  }
}
