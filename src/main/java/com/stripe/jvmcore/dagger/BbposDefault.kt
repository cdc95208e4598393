/*
 * Runtime-retained Dagger qualifier that separates bindings of the same type.
 */
package com.stripe.jvmcore.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class BbposDefault
