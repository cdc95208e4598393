package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome

/**
 * Reports upload outcomes, dropped logs and disk usage. Each onLogUploadStart result is meant to
 * be passed to onLogUploadComplete.
 */
interface MonitorLogSystem {

    /**
     * Used to capture the start of an upload. Consume the return value, [PendingLogUpload] and call
     * [onLogUploadComplete] based on the outcome of the upload.
     */
    fun onLogUploadStart(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
        batchedLogUploadSize: BatchedLogUploadSize,
    ): PendingLogUpload

    /**
     * Used to capture the outcome of the upload
     */
    fun onLogUploadComplete(
        outcome: Outcome,
        pendingLogUpload: PendingLogUpload
    )

    /**
     * Capture the reason why a log entry is dropped
     */
    fun onDroppedLog(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
    )

    /**
     * Capture the reason why a log batch is dropped
     */
    fun onDroppedLogBatch(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
    )

    /**
     * Capture the reason why all logs are dropped
     */
    fun onDroppedAllLogs(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
    )

    /**
     * sizeOnDisk is a bucket rather than a byte count; SizeOnDisk.fromBytes converts one to the
     * other.
     */
    fun reportSizeOnDisk(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
    )
}
