package com.stripe.stripeterminal.handoffclient

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Talks to the reader's handoff service over Android's bound service, with [Messenger]s.
 *
 * Wire format: a request is a [Message] with `what` [MSG_REQUEST], `arg1` the request id,
 * `replyTo` this client's messenger and data [KEY_SERVICE], [KEY_METHOD] and [KEY_PAYLOAD] (the
 * encoded request). The service answers with [MSG_RESPONSE] and the same `arg1`, carrying either
 * [KEY_PAYLOAD] (the encoded answer) or [KEY_ERROR_CODE] (a TerminalErrorCode name) and
 * [KEY_ERROR_MESSAGE]. [MSG_SET_UPDATE_LISTENER] / [MSG_CLEAR_UPDATE_LISTENER] (data
 * [KEY_SERVICE]) start and stop the pushes of a service, which arrive as [MSG_UPDATE] in the
 * same shape as an answer.
 *
 * Answers are delivered on the main looper. Requests made before the connection is up are
 * held and sent once it is; requests made while not bound fail at once.
 */
class HandoffRpcClient(private val context: Context) {
    private val lock = Any()
    private var bound = false
    private var service: Messenger? = null
    private var nextRequestId = 0
    private val pending = mutableListOf<Message>()
    private val listeners = mutableMapOf<Int, HandoffRpcCallbackListener>()
    private val updateListeners = mutableMapOf<String, HandoffRpcCallbackListener>()
    private val replies = Messenger(Handler(Looper.getMainLooper()) { onReply(it); true })

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val messenger = Messenger(binder)
            val held = synchronized(lock) {
                service = messenger
                pending.toList().also { pending.clear() }
            }
            held.forEach { messenger.send(it) }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            failWaiting(
                synchronized(lock) {
                    service = null
                    listeners.values.toList().also { listeners.clear() }
                },
                "Handoff service disconnected",
            )
        }
    }

    /**
     * Binds to the component that [server] names; does nothing while already bound.
     */
    fun bindToService(server: AidlServers.Reader) {
        synchronized(lock) {
            if (bound) return
            bound = true
        }
        val intent = Intent().setComponent(server.componentName)
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            synchronized(lock) { bound = false }
            throw TerminalException(
                TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "Cannot bind to the handoff service ${server.componentName}",
            )
        }
    }

    /**
     * Unbinds; the requests still waiting for an answer fail with NOT_CONNECTED_TO_READER, since
     * none will come.
     */
    fun unbindFromService() {
        val waiting = synchronized(lock) {
            if (!bound) return
            bound = false
            service = null
            pending.clear()
            listeners.values.toList().also { listeners.clear() }
        }
        context.unbindService(connection)
        failWaiting(waiting, "Unbound from the handoff service")
    }

    private fun failWaiting(waiting: List<HandoffRpcCallbackListener>, message: String) = waiting.forEach {
        it.onError(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, message))
    }

    /**
     * Sends [request] as [method] of [service]; its answer or failure reaches [listener].
     */
    fun makeRequest(
        service: AidlServices,
        method: String,
        request: com.squareup.wire.Message<*, *>,
        listener: HandoffRpcCallbackListener,
    ) {
        val message = synchronized(lock) {
            if (!bound) null else Message.obtain(null, MSG_REQUEST, ++nextRequestId, 0).also {
                listeners[it.arg1] = listener
                it.data = Bundle().apply {
                    putString(KEY_SERVICE, service.serviceName)
                    putString(KEY_METHOD, method)
                    putByteArray(KEY_PAYLOAD, request.encode())
                }
            }
        }
        if (message == null) {
            listener.onError(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "Not bound to the handoff service"))
        } else {
            sendOrHold(message)
        }
    }

    /**
     * Has what [service] pushes delivered to [listener], replacing any earlier one.
     */
    fun setUpdateListener(service: AidlServices, listener: HandoffRpcCallbackListener) {
        synchronized(lock) { updateListeners[service.serviceName] = listener }
        sendOrHold(control(MSG_SET_UPDATE_LISTENER, service))
    }

    fun clearUpdateListener(service: AidlServices) {
        synchronized(lock) { updateListeners.remove(service.serviceName) }
        sendOrHold(control(MSG_CLEAR_UPDATE_LISTENER, service))
    }

    private fun control(what: Int, service: AidlServices) = Message.obtain(null, what).apply {
        data = Bundle().apply { putString(KEY_SERVICE, service.serviceName) }
    }

    private fun sendOrHold(message: Message) {
        message.replyTo = replies
        val messenger = synchronized(lock) {
            service.also { if (it == null && bound) pending.add(message) }
        }
        messenger?.send(message)
    }

    private fun onReply(message: Message) {
        val data = message.data
        val listener = synchronized(lock) {
            when (message.what) {
                MSG_RESPONSE -> listeners.remove(message.arg1)
                MSG_UPDATE -> updateListeners[data.getString(KEY_SERVICE)]
                else -> null
            }
        } ?: return
        val errorCode = data.getString(KEY_ERROR_CODE)
        if (errorCode == null) {
            listener.onResponse(data.getByteArray(KEY_PAYLOAD) ?: ByteArray(0))
        } else {
            val code = TerminalErrorCode.entries.find { it.name == errorCode }
                ?: TerminalErrorCode.UNEXPECTED_SDK_ERROR
            listener.onError(TerminalException(code, data.getString(KEY_ERROR_MESSAGE).orEmpty()))
        }
    }

    companion object {
        const val MSG_REQUEST = 1
        const val MSG_RESPONSE = 2
        const val MSG_SET_UPDATE_LISTENER = 3
        const val MSG_CLEAR_UPDATE_LISTENER = 4
        const val MSG_UPDATE = 5
        const val KEY_SERVICE = "service"
        const val KEY_METHOD = "method"
        const val KEY_PAYLOAD = "payload"
        const val KEY_ERROR_CODE = "errorCode"
        const val KEY_ERROR_MESSAGE = "errorMessage"
    }
}
