/*
 * Persists batch items to disk through a tape ObjectQueue that encodes each item with the given
 * proto serializer. The file and the queue are both created lazily, and the first collect, peek or
 * remove opens them. collect, peek and remove are synchronized on the instance, so a dispatcher
 * peeking and removing cannot interleave with callers adding items. Each IOException is caught,
 * logged and passed to the exception listener instead of being thrown. Failures while opening or
 * peeking also report every log as dropped to the monitor.
 */
package com.stripe.jvmcore.batchdispatcher.collectors

import com.squareup.tape2.ObjectQueue
import com.squareup.tape2.QueueFile
import com.stripe.jvmcore.batchdispatcher.Collector
import com.stripe.loggingmodels.LoggerExceptionListener
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.monitorlogsystem.SizeOnDisk
import dagger.Lazy
import java.io.File
import java.io.IOException

/**
 * A [Collector] that keeps its items in a tape queue file, so they outlive the process. The file
 * is opened on first use; one that cannot be read is started afresh and its logs reported dropped.
 */
class QueueFileCollector<T : Any>(
    private val persister: QueueFileProtoSerializer<T>,
    private val queueFileProvider: Lazy<File>,
    private val loggerExceptionListener: LoggerExceptionListener,
    private val logWriter: LogWriter,
    private val monitorLogSystem: MonitorLogSystem,
    private val protobufType: ProtobufType,
) : Collector<T> {
    /**
     * Reached first through queue below, so opening happens on first use; if the initializer
     * throws, Kotlin's lazy runs it again on the next access.
     */
    private val queueFile: QueueFile by lazy { openQueueFile() }
    private val queue: ObjectQueue<T> by lazy { ObjectQueue.create(queueFile, persister) }

    @Synchronized
    override fun collect(item: T) {
        try {
            queue.add(item)
            // Reports the whole file's length after each add, not the size of the new item.
            monitorLogSystem.reportSizeOnDisk(
                LoggingFramework.TAPE,
                protobufType,
                SizeOnDisk.fromBytes(queueFile.file().length()),
            )
        } catch (e: IOException) {
            onException("Could not add an entry", e)
        }
    }

    @Synchronized
    override fun peek(maxItems: Int): List<T> =
        try {
            queue.peek(maxItems)
        } catch (e: IOException) {
            // A read failure discards every stored item, including any that could still be read.
            onException("Could not read entries; clearing the queue", e)
            queue.clear()
            monitorLogSystem.onDroppedAllLogs(LoggingFramework.TAPE, DropReason.CORRUPT_FILE, protobufType)
            // An empty list makes BatchDispatcher return without dispatching during this run.
            emptyList()
        }

    @Synchronized
    override fun remove(count: Int) {
        try {
            // BatchDispatcher calls this with the size of the batch it just peeked, after a
            // success or a drop.
            queue.remove(count)
        } catch (e: IOException) {
            onException("Could not remove $count entries", e)
        }
    }

    private fun openQueueFile(): QueueFile {
        val file = queueFileProvider.get()
        return try {
            QueueFile.Builder(file).build()
        } catch (e: IOException) {
            onException("Could not open ${file.name}; starting it afresh", e)
            monitorLogSystem.onDroppedAllLogs(LoggingFramework.TAPE, DropReason.CORRUPT_FILE, protobufType)
            // Deleting the file before rebuilding means the new QueueFile starts empty, which is
            // why every log was reported dropped just above.
            file.delete()
            QueueFile.Builder(file).build()
        }
    }

    /**
     * Shared by every failure path, so each IOException is both logged under the tag and passed on
     * to the listener.
     */
    private fun onException(message: String, e: IOException) {
        logWriter.d(TAG, "$message: $e")
        loggerExceptionListener.onException(e)
    }

    private companion object {
        const val TAG = "QueueFileCollector"
    }
}
