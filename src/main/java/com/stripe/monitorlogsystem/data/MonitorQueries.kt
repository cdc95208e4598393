/*
 * Writes rows into the two tables that hold health-metric and trace payloads. Each insert runs one
 * parameterized statement through the driver and then notifies listeners on that table so their
 * queries refresh.
 */
package com.stripe.monitorlogsystem.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class MonitorQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insertHealthMetric(
    data_: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    driver.execute(
        identifier = -542694722,
        sql = """
        |INSERT INTO MonitorProxyEventPb(data, timestamp, size_bytes)
      |VALUES (?, ? , ?)
        """.trimMargin(),
        parameters = 3,
    ) {
      // Bind indices are zero-based and follow the column order data, timestamp, size_bytes.
      bindBytes(0, data_)
      bindLong(1, timestamp)
      bindLong(2, size_bytes)
    }.also {
      // Signals listeners registered on MonitorProxyEventPb that its contents changed, using the
      // same identifier passed to execute.
      notifyQueries(-542694722) { emit ->
        emit("MonitorProxyEventPb")
      }
    }
  }

  public fun insertTrace(
    data_: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    driver.execute(
        identifier = -1795457549,
        sql = """
        |INSERT INTO MonitorProxySpanPb(data, timestamp, size_bytes)
        |VALUES (?, ? , ?)
        """.trimMargin(),
        parameters = 3,
    ) {
      bindBytes(0, data_)
      bindLong(1, timestamp)
      bindLong(2, size_bytes)
    }.also {
      notifyQueries(-1795457549) { emit ->
        emit("MonitorProxySpanPb")
      }
    }
  }
}
