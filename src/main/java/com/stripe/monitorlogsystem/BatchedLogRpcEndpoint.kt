package com.stripe.monitorlogsystem

/**
 * Names the upload RPC that a batched-log upload metric is recorded against.
 */
enum class BatchedLogRpcEndpoint {
  GATOR_REPORT_EVENT,
  GATOR_REPORT_TRACE,

  /**
   * Note: despite the plural here, some logging frameworks
   * upload one entry at a time. however, this metric considers them batched
   * in order to differentiate them from endpoints that stream logs one
   * at a time.
   */
  GATOR_LOG_EVENTS,
  CLIENTLOGGER_REPORT_EVENT,
  CLIENTLOGGER_REPORT_TRACE,
  CLIENTLOGGER_REPORT_LOG_EVENTS,
  CLIENTLOGGER_REPORT_OBSERVABILITY_DATA,
}
