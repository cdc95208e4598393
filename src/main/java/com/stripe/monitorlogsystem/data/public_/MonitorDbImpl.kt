/*
 * Supplies the SQLDelight database for monitor data. getSchema and newInstance are the entry
 * points that hand out the schema object and a database bound to a driver. MonitorDbImpl inherits
 * transaction support and exposes the queries. Schema.create makes two tables with identical
 * columns: an autoincrement id, a non-null blob, a timestamp and a size in bytes.
 */
package com.stripe.monitorlogsystem.data.public_

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.stripe.monitorlogsystem.data.MonitorDb
import com.stripe.monitorlogsystem.data.MonitorQueries
import kotlin.reflect.KClass

/**
 * The type argument only selects this function and is never read.
 */
internal fun getSchema(
  @Suppress("UNUSED_PARAMETER") type: KClass<MonitorDb>,
): SqlSchema<QueryResult.Value<Unit>> = MonitorDbImpl.Schema

internal fun newInstance(
  @Suppress("UNUSED_PARAMETER") type: KClass<MonitorDb>,
  driver: SqlDriver,
): MonitorDb = MonitorDbImpl(driver)

private class MonitorDbImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), MonitorDb {
  // Built on the same driver as the transacter, so its statements run inside transactions opened
  // through this database.
  override val monitorQueries: MonitorQueries = MonitorQueries(driver)

  /**
   * Version 1 is the only version, so there is nothing to migrate.
   */
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The null identifier leaves the statement uncached, and 0 is the count of bind parameters,
      // since the DDL binds nothing.
      driver.execute(
          null,
          """
          |CREATE TABLE MonitorProxyEventPb (
          |  id INTEGER PRIMARY KEY AUTOINCREMENT,
          |  data BLOB NOT NULL,
          |  timestamp INTEGER NOT NULL,
          |  size_bytes INTEGER NOT NULL
          |)
          """.trimMargin(),
          0,
      )
      driver.execute(
          null,
          """
          |CREATE TABLE MonitorProxySpanPb (
          |  id INTEGER PRIMARY KEY AUTOINCREMENT,
          |  data BLOB NOT NULL,
          |  timestamp INTEGER NOT NULL,
          |  size_bytes INTEGER NOT NULL
          |)
          """.trimMargin(),
          0,
      )
      // Returns only after both CREATE TABLE statements have run, in order; an exception from
      // either propagates out of create.
      return QueryResult.Unit
    }

    // Ignores both version numbers, runs nothing on the driver and invokes none of the callbacks.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
