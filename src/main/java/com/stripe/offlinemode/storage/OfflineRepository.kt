package com.stripe.offlinemode.storage

/**
 * Storage of offline payments; the library's caller supplies it.
 */
interface OfflineRepository
