/*
 * Single-method interface for looking up the current reader; null means none.
 */
package com.stripe.stripeterminal

import com.stripe.core.hardware.Reader

fun interface ReaderProvider {
  fun get(): Reader?
}
