/*
 * Provides one singleton LoggerFactoryProvider to Dagger; its get returns the delegate
 * LoggerFactory unchanged, so nothing is wrapped.
 */
package com.stripe.logging.terminal.dagger

import com.stripe.logging.terminal.log.LoggerFactoryProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DefaultLoggerFactoryProviderModule {
    @Provides
    @Singleton
    fun provideLoggerFactoryProvider(): LoggerFactoryProvider = LoggerFactoryProvider {
        // no-op
        it
    }
}
