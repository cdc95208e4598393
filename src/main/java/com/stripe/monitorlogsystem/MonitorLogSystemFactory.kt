/*
 * Builds a MonitorLogSystem that uses the clock it is given.
 */
package com.stripe.monitorlogsystem

import com.stripe.time.Clock

interface MonitorLogSystemFactory {
    fun create(clock: Clock): MonitorLogSystem
}
