/*
 * Dagger module that provides one shared ConnectionManager per Singleton component.
 */
package com.stripe.readerconnection

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ReaderConnectionModule {
  @Provides
  @Singleton
  fun provideConnectionManager(): ConnectionManager {
    return ConnectionManager()
  }
}
