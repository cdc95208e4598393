package com.stripe.jvmcore.dagger

import dagger.Lazy

/**
 * A [Lazy] that applies [transform] to this one's value on its first get() and returns that same
 * result afterwards. Nothing is resolved until then.
 */
fun <T, R> Lazy<T>.lazilyMap(transform: (T) -> R): Lazy<R> {
    val mapped = lazy { transform(get()) }
    return Lazy { mapped.value }
}
