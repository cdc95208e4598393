/*
 * Row of MonitorProxySpanPb: stored bytes, timestamp, and byte size.
 */
package com.stripe.monitorlogsystem.data

public data class MonitorProxySpanPb(
  public val id: Long,
  public val data_: ByteArray,
  public val timestamp: Long,
  public val size_bytes: Long,
)
