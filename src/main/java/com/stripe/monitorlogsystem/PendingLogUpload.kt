/*
 * Carries an upload's labels and start time from onLogUploadStart through to onLogUploadComplete.
 */
package com.stripe.monitorlogsystem

data class PendingLogUpload(
    // captured during start
    val loggingFramework: LoggingFramework,
    val protobufType: ProtobufType,
    val batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
    val batchedLogUploadSize: BatchedLogUploadSize,
    val startTimeMs: Long
)
