/*
 * Declares the SQLDelight database entry point, which exposes the monitor insert queries plus
 * transactions; both schema and instance come from the generated getSchema and newInstance helpers
 * keyed on MonitorDb::class.
 */
package com.stripe.monitorlogsystem.data

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.stripe.monitorlogsystem.data.public_.getSchema
import com.stripe.monitorlogsystem.data.public_.newInstance

interface MonitorDb : Transacter {
  val monitorQueries: MonitorQueries

  companion object {
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = getSchema(MonitorDb::class)

    /**
     * Lets callers build a database with MonitorDb(driver).
     */
    operator fun invoke(driver: SqlDriver): MonitorDb = newInstance(MonitorDb::class, driver)
  }
}
