package com.stripe.jvmcore.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the bindings of the client-logger pipeline.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ClientLogger
