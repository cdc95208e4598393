package com.stripe.jvmcore.featureflag.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** Feature flag specific qualifiers */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugLogsShouldBeSentToSplunk
