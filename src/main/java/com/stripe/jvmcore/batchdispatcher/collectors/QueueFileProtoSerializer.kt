package com.stripe.jvmcore.batchdispatcher.collectors

import com.squareup.tape2.ObjectQueue
import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.clientlogger.observabilitydata.WireLogger
import java.io.IOException
import java.io.OutputStream

/**
 * Writes queue-file entries with [dataType] and reads them back. An entry that cannot be read is
 * logged and read as [defaultInstance], so the queue keeps its count.
 */
class QueueFileProtoSerializer<T : Any>(
    private val dataType: ProtoAdapter<T>,
    private val defaultInstance: T,
    private val wireLogger: WireLogger,
) : ObjectQueue.Converter<T> {
    override fun from(source: ByteArray): T =
        try {
            dataType.decode(source)
        } catch (e: IOException) {
            wireLogger.log("Could not read an entry of ${source.size} bytes", e)
            defaultInstance
        }

    override fun toStream(value: T, sink: OutputStream) {
        dataType.encode(sink, value)
    }
}
