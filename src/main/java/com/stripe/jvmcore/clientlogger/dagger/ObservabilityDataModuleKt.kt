@file:JvmName("ObservabilityDataModuleKt")

package com.stripe.jvmcore.clientlogger.dagger

/**
 * Changing this value points the collector at a different queue file.
 */
@Suppress("TopLevelPropertyNaming")
internal const val DEFAULT_OBSERVABILITYDATA_FILE = "observabilitydata_wire"
