package com.stripe.jvmcore.offlinemode.repositories

/**
 * Told about changes of the offline status details; the library's caller supplies it.
 */
interface OfflineStatusDetailsListener
