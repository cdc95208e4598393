/*
 * Dagger module that binds FactoryImageHelper to FactoryImageNotSupportedHelper.
 */
package com.stripe.jvmcore.featureflag.dagger

import com.stripe.jvmcore.factoryimage.FactoryImageHelper
import com.stripe.jvmcore.factoryimage.FactoryImageNotSupportedHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotUpdaterFactoryImageHelperModule() {

    @Singleton
    @Provides
    fun provideFactoryImageHelper(): FactoryImageHelper {
        return FactoryImageNotSupportedHelper()
    }
}
