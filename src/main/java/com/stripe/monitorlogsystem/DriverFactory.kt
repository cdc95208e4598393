/*
 * Creates the Android SQLite driver for the MonitorDb schema, stored in a database named
 * monitor.db in the given Context.
 */
package com.stripe.monitorlogsystem

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.stripe.monitorlogsystem.data.MonitorDb

class DriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(MonitorDb.Schema, context, "monitor.db")
    }
}
