// Stand-in for SQLDelight's Android driver (app.cash.sqldelight:android-driver), an AAR that needs
// androidx.sqlite, which no registry here serves. It is a SqlDriver over android.database.sqlite:
// an open helper runs the schema's create on a new database, and statements are not cached.
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

class AndroidSqliteDriver private constructor(
    private val openHelper: SQLiteOpenHelper?,
    private val openDatabase: SQLiteDatabase?,
) : SqlDriver {

    /**
     * This public constructor takes only schema, context and name, with name required;
     * SQLDelight's also accepts an open-helper factory and callback, a statement cache size and
     * further options, and defaults name to null. Its constructor over an already open database is
     * public, while this one is private.
     */
    constructor(
        schema: SqlSchema<QueryResult.Value<Unit>>,
        context: Context,
        name: String?,
    ) : this(openHelper = Callback(schema, context, name), openDatabase = null)

    private val database: SQLiteDatabase by lazy { openDatabase ?: openHelper!!.writableDatabase }
    private val transactions = ThreadLocal<Transacter.Transaction?>()
    private val listeners = mutableMapOf<String, MutableSet<Query.Listener>>()

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        val statement = database.compileStatement(sql)
        return try {
            binders?.invoke(Statement(statement))
            QueryResult.Value(statement.executeUpdateDelete().toLong())
        } finally {
            statement.close()
        }
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val cursor = database.rawQueryWithFactory(
            { _, driver, editTable, query ->
                binders?.invoke(Statement(query))
                SQLiteCursor(driver, editTable, query)
            },
            sql,
            null,
            "",
        )
        return cursor.use { mapper(AndroidCursor(it)) }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        if (enclosing == null) {
            database.beginTransactionNonExclusive()
        }
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners.getOrPut(it) { mutableSetOf() }.add(listener) }
        }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners[it]?.remove(listener) }
        }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() {
        openHelper?.close() ?: database.close()
    }

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) {
                    database.setTransactionSuccessful()
                }
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    /**
     * Runs the schema's create on a new database, through a driver over the database being opened.
     */
    private class Callback(
        private val schema: SqlSchema<QueryResult.Value<Unit>>,
        context: Context,
        name: String?,
    ) : SQLiteOpenHelper(context, name, null, schema.version.toInt()) {
        override fun onCreate(db: SQLiteDatabase) {
            schema.create(AndroidSqliteDriver(openHelper = null, openDatabase = db))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Migration always runs without AfterVersion callbacks, since this Callback takes
            // none; SQLDelight's AndroidSqliteDriver.Callback accepts them as varargs and passes
            // them on to migrate.
            schema.migrate(
                AndroidSqliteDriver(openHelper = null, openDatabase = db),
                oldVersion.toLong(),
                newVersion.toLong(),
                *emptyArray<AfterVersion>(),
            )
        }
    }

    /**
     * SqlDriver binds from index 0; SQLite binds from 1.
     */
    private class Statement(private val program: SQLiteProgram) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) =
            if (bytes == null) program.bindNull(index + 1) else program.bindBlob(index + 1, bytes)

        override fun bindLong(index: Int, long: Long?) =
            if (long == null) program.bindNull(index + 1) else program.bindLong(index + 1, long)

        override fun bindDouble(index: Int, double: Double?) =
            if (double == null) program.bindNull(index + 1) else program.bindDouble(index + 1, double)

        override fun bindString(index: Int, string: String?) =
            if (string == null) program.bindNull(index + 1) else program.bindString(index + 1, string)

        override fun bindBoolean(index: Int, boolean: Boolean?) =
            bindLong(index, boolean?.let { if (it) 1L else 0L })
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())

        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)

        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)

        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)

        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
    }
}
