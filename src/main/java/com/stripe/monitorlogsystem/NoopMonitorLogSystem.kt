/*
 * Lets callers run the same start-then-complete upload sequence without a clock or a database.
 * onLogUploadStart still returns a real PendingLogUpload that carries the given labels, and every
 * other callback ignores its arguments.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome

/**
 * A [MonitorLogSystem] implementation that discards all metrics and events.
 */
class NoopMonitorLogSystem : MonitorLogSystem {

    /**
     * startTimeMs is fixed at 0L because this class holds no clock, so any duration worked out
     * from it is meaningless. Any later elapsed reading minus 0 just gives back that reading.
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
            startTimeMs = 0L
        )

    override fun onLogUploadComplete(outcome: Outcome, pendingLogUpload: PendingLogUpload) {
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
    override fun onDroppedAllLogs(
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
