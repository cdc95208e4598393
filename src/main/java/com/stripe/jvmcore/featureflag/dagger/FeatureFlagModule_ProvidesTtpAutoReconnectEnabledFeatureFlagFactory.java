/*
 * Yields a Boolean flag that FeatureFlagModule computes from a ReaderFeatureFlagsProvider. The
 * provider is resolved on each get() and passed along with the module instance stored at
 * construction. The static method also serves callers that already hold both arguments.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagsProvider;

  public FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory(
      FeatureFlagModule module, Provider<ReaderFeatureFlagsProvider> featureFlagsProvider) {
    this.module = module;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public Boolean get() {
    // Autoboxes the primitive result, and the flag is computed again on each call rather than read
    // from a stored value.
    return providesTtpAutoReconnectEnabledFeatureFlag(module, featureFlagsProvider.get());
  }

  public static FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory create(
      FeatureFlagModule module, Provider<ReaderFeatureFlagsProvider> featureFlagsProvider) {
    return new FeatureFlagModule_ProvidesTtpAutoReconnectEnabledFeatureFlagFactory(module, featureFlagsProvider);
  }

  public static boolean providesTtpAutoReconnectEnabledFeatureFlag(FeatureFlagModule instance,
      ReaderFeatureFlagsProvider featureFlagsProvider) {
    // Returns a primitive, so no null check is applied, unlike the factories that return objects.
    return instance.providesTtpAutoReconnectEnabledFeatureFlag(featureFlagsProvider);
  }
}
