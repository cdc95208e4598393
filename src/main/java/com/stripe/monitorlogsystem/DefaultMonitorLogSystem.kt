/*
 * A monitor log system that opens a SQLDelight MonitorDb from the given driver factory as soon as
 * it is constructed, and stamps uploads with the clock's elapsed time. onLogUploadStart builds a
 * PendingLogUpload from its arguments and that timestamp. The remaining callbacks, including
 * onLogUploadComplete, return without recording anything.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.data.MonitorDb
import com.stripe.time.Clock

class DefaultMonitorLogSystem(
    driverFactory: DriverFactory,
    private val clock: Clock
) : MonitorLogSystem {

    // set up SQLDelight DB from driverFactory
    private val driver = driverFactory.createDriver()
    /**
     * This runs during construction, together with the driver line above, so creating this class
     * creates the driver and the database right away.
     */
    private val database = MonitorDb(driver)
    private val monitorQueries = database.monitorQueries

    /**
     * startTimeMs comes from clock.elapsedTimeMillis(), so it only makes sense next to later
     * readings of the same clock. For example, a start of 5000 and a later reading of 7500 mean
     * 2500 ms elapsed.
     */
    override fun onLogUploadStart(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
        batchedLogUploadSize: BatchedLogUploadSize
    ): PendingLogUpload =
        PendingLogUpload(
            loggingFramework = loggingFramework,
            protobufType = protobufType,
            batchedLogRpcEndpoint = batchedLogRpcEndpoint,
            batchedLogUploadSize = batchedLogUploadSize,
            startTimeMs = clock.elapsedTimeMillis(),
        )

    override fun onLogUploadComplete(outcome: Outcome, pendingLogUpload: PendingLogUpload) {
        // nop
    }

    override fun onDroppedAllLogs(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType
    ) {
        // nop
    }

    override fun onDroppedLog(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType
    ) {
        // nop
    }

    override fun onDroppedLogBatch(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType
    ) {
        // nop
    }

    override fun reportSizeOnDisk(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk
    ) {
        // nop
    }
}
