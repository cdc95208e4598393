/*
 * Tests the monitor log system on Robolectric, whose application context backs DriverFactory's
 * SQLite database. One test checks that the default system stamps an upload start with the given
 * Clock. One writes rows through MonitorDb and reads them back with raw SQL after reopening. One
 * checks that the Dagger module returns what its MonitorLogSystemFactory makes, and one pins the
 * byte boundaries of the two size-bucket enums.
 */
package com.stripe.monitorlogsystem

import app.cash.sqldelight.db.QueryResult
import com.stripe.monitorlogsystem.BatchedLogUploadSize.FIVE_HUNDRED_KB_TO_ONE_MB
import com.stripe.monitorlogsystem.BatchedLogUploadSize.HUNDRED_KB_TO_THREE_HUNDRED_KB
import com.stripe.monitorlogsystem.BatchedLogUploadSize.ONE_MB_TO_THREE_MB
import com.stripe.monitorlogsystem.BatchedLogUploadSize.THREE_HUNDRED_KB_TO_FIVE_HUNDRED_KB
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideMonitorLogSystemFactory
import com.stripe.monitorlogsystem.data.MonitorDb
import com.stripe.time.Clock
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonitorLogSystemTest {
    /**
     * A fixed clock at 4,200 ms, so a stamped start time can be matched exactly.
     */
    private val clock = object : Clock {
        override fun elapsedTimeMillis() = 4_200L
    }
    private val factory = DriverFactory(RuntimeEnvironment.getApplication())

    private fun start(system: MonitorLogSystem) = system.onLogUploadStart(
        LoggingFramework.TAPE,
        ProtobufType.OBSERVABILITY_DATA,
        BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_OBSERVABILITY_DATA,
        BatchedLogUploadSize.ZERO_TO_HUNDRED_KB,
    )

    @Test
    fun defaultSystemStampsClockTimeIntoPendingUpload() {
        val pending = start(DefaultMonitorLogSystem(factory, clock))
        assertEquals(4_200L, pending.startTimeMs)
        assertEquals(LoggingFramework.TAPE, pending.loggingFramework)
    }

    @Test
    fun rowsPersistInDatabaseFileAcrossReopen() {
        // Both inserts share this driver. Closing it before opening a new one shows that the rows
        // are kept in the database file.
        val driver = factory.createDriver()
        MonitorDb(driver).monitorQueries.insertHealthMetric(byteArrayOf(1, 2), 10L, 2L)
        MonitorDb(driver).monitorQueries.insertTrace(byteArrayOf(3), 20L, 1L)
        driver.close()

        val reopened = factory.createDriver()
        for ((table, row) in listOf("MonitorProxyEventPb" to Row(byteArrayOf(1, 2), 10, 2), "MonitorProxySpanPb" to Row(byteArrayOf(3), 20, 1))) {
            // Column 0 is id and is skipped. The mapper reads data, timestamp and size_bytes by
            // index and wraps the list in QueryResult.Value, the type the executeQuery mapper
            // returns.
            val rows = reopened.executeQuery(null, "SELECT id, data, timestamp, size_bytes FROM $table", { c ->
                val out = mutableListOf<Row>()
                while (c.next().value) out += Row(c.getBytes(1)!!, c.getLong(2)!!, c.getLong(3)!!)
                QueryResult.Value(out)
            }, 0).value
            // Exactly one row per table is expected, so each test starts from an empty database.
            assertEquals(1, rows.size)
            assertArrayEquals(row.data, rows[0].data)
            assertEquals(row.timestamp to row.size, rows[0].timestamp to rows[0].size)
        }
    }

    /**
     * Row is not a data class, so its equality is by identity; that is why the checks above
     * compare the array with assertArrayEquals and the two longs as a pair.
     */
    private class Row(val data: ByteArray, val timestamp: Long, val size: Long)

    @Test
    fun moduleAndItsFactoryHandBackWhatCallersFactoryMakes() {
        val made = NoopMonitorLogSystem()
        val module = MonitorLogSystemModule(object : MonitorLogSystemFactory {
            override fun create(clock: Clock) = made
        })
        assertSame(made, module.provideMonitorLogSystem(clock))
        assertSame(made, MonitorLogSystemModule_ProvideMonitorLogSystemFactory.create(module) { clock }.get())
        /**
         * NoopMonitorLogSystem ignores the clock, so its start time is 0 and not 4,200.
         */
        assertEquals(0L, start(made).startTimeMs)
    }

    @Test
    fun sizesFallIntoBuckets() {
        // Here kb is 1024 bytes and 1 MB is 1,024 kb. Each lower bound is inclusive: 100 kb - 1 is
        // still in the first bucket and 100 kb moves to the next. Every size from 1 MB up,
        // including 10,000 kb, lands in ONE_MB_TO_THREE_MB.
        val kb = 1024L
        assertEquals(
            listOf(BatchedLogUploadSize.ZERO_TO_HUNDRED_KB, HUNDRED_KB_TO_THREE_HUNDRED_KB, HUNDRED_KB_TO_THREE_HUNDRED_KB,
                THREE_HUNDRED_KB_TO_FIVE_HUNDRED_KB, FIVE_HUNDRED_KB_TO_ONE_MB, FIVE_HUNDRED_KB_TO_ONE_MB, ONE_MB_TO_THREE_MB, ONE_MB_TO_THREE_MB),
            listOf(100 * kb - 1, 100 * kb, 300 * kb - 1, 300 * kb, 500 * kb, 1024 * kb - 1, 1024 * kb, 10_000 * kb)
                .map(BatchedLogUploadSize::fromBytes),
        )
        // On-disk buckets split at 100 kb, 1 MB, 5 MB and 20 MB, again inclusive at the lower
        // bound. 100 MB still maps to TWENTY_MB_TO_FIFTY_MB.
        assertEquals(
            listOf(SizeOnDisk.ZERO_TO_HUNDRED_KB, SizeOnDisk.HUNDRED_KB_TO_ONE_MB, SizeOnDisk.ONE_MB_TO_FIVE_MB,
                SizeOnDisk.FIVE_MB_TO_TWENTY_MB, SizeOnDisk.FIVE_MB_TO_TWENTY_MB, SizeOnDisk.TWENTY_MB_TO_FIFTY_MB, SizeOnDisk.TWENTY_MB_TO_FIFTY_MB),
            listOf(100 * kb - 1, 100 * kb, 1024 * kb, 5 * 1024 * kb, 20 * 1024 * kb - 1, 20 * 1024 * kb, 100 * 1024 * kb)
                .map(SizeOnDisk::fromBytes),
        )
    }
}
