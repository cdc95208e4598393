package com.stripe.jvmcore.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the coroutine dispatcher for blocking IO.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class IO
