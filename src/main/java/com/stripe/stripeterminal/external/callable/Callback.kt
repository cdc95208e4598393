package com.stripe.stripeterminal.external.callable

/**
 * What the caller of a cancel hands in to hear the outcome; the handoff controller answers by
 * returning or throwing instead, so it calls nothing here.
 */
interface Callback
