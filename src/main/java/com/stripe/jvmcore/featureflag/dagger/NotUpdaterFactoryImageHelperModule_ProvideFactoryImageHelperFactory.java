/*
 * Obtains a FactoryImageHelper from a NotUpdaterFactoryImageHelperModule that takes no further
 * dependencies, so get() only forwards the stored module instance to the static method.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.factoryimage.FactoryImageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory implements Factory<FactoryImageHelper> {
  private final NotUpdaterFactoryImageHelperModule module;

  public NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory(
      NotUpdaterFactoryImageHelperModule module) {
    this.module = module;
  }

  @Override
  public FactoryImageHelper get() {
    // The module is called on every get(), and this factory keeps no instance between calls.
    return provideFactoryImageHelper(module);
  }

  public static NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory create(
      NotUpdaterFactoryImageHelperModule module) {
    return new NotUpdaterFactoryImageHelperModule_ProvideFactoryImageHelperFactory(module);
  }

  public static FactoryImageHelper provideFactoryImageHelper(
      NotUpdaterFactoryImageHelperModule instance) {
    // A null helper from the module triggers a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideFactoryImageHelper());
  }
}
