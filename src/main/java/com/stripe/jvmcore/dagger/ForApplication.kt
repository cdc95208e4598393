package com.stripe.jvmcore.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks a value that belongs to the application, such as its files directory.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ForApplication
