package com.stripe.jvmcore.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the provider that says whether the network can be reached now.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class IsNetworkAvailable
