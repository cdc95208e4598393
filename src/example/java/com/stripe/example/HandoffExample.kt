/*
 * Runs one card payment from start to finish inside a Robolectric test, with the reader's bound
 * service answered in-process. The test builds a HandoffReaderController from an RPC client on the
 * application context, a request factory, a context provider, an update listener, a logger factory
 * and a TerminalStatusManager. It then calls the controller in sequence, and each step feeds the
 * next: the discovered reader is activated and connected, the created intent's amount, currency
 * and id drive collection, and the collected method is attached to that intent before
 * confirmation. Collection reports through callbacks, so a CompletableFuture turns it into a
 * blocking wait. The status manager is shared with the controller, and the test sets its active
 * reader after activation and clears it after disconnecting.
 */
package com.stripe.example

import com.stripe.core.aidlrpc.AidlServers
import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.DefaultLoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.logwriter.LogWriter
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.handoffclient.HandoffReaderController
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient
import com.stripe.stripeterminal.handoffclient.StandInHandoffService
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Takes a payment through the reader's handoff service: discover, activate and connect the
 * reader, then create, collect and confirm a payment intent. Robolectric is the host here; the
 * host's part is registering the stand-in service for the component the server names.
 * Run it with `mvn -B test -Dtest=HandoffExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HandoffExample {
    /**
     * Runs on the instrumentation-test looper mode declared on the class.
     */
    @Test
    fun takePayment() {
        val app = RuntimeEnvironment.getApplication()
        // The package and class names only have to agree with the registration below, which keys
        // on the component built from them.
        val server = AidlServers.Reader("com.example.reader", "com.example.reader.HandoffService")
        // Any bind to server.componentName is answered with the binder returned by the service's
        // onBind(null), so the controller's RPC client reaches it inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            server.componentName,
            StandInHandoffService().onBind(null),
        )

        // Debug lines are printed indented under their tag, so controller logs read as nested
        // under the test's own output.
        val logWriter = object : LogWriter {
            override fun d(tag: String, message: String) = println("  [$tag] $message")
        }
        // Info messages to the terminal logger are dropped, so only LogWriter output shows.
        val terminalLogger = object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
            override fun i(message: String, vararg tags: Pair<String, Any?>) = Unit
        }
        // Only the size of each update is printed, because its bytes are not decoded here.
        val updates = object : HandoffRpcCallbackListener {
            override fun onResponse(response: ByteArray) = println("update of ${response.size} bytes")
            override fun onError(error: TerminalException) = println("update failed: ${error.errorMessage}")
        }
        val loggerFactory = DefaultLoggerFactory(logWriter, terminalLogger)
        val statusManager = TerminalStatusManager()
        // The listener lambda returns the same instance every time the controller asks for one.
        val controller = HandoffReaderController(
            HandoffRpcClient(app),
            JackRabbitApiRequestFactory(),
            RemoteReaderRequestContextProvider(),
            { updates },
            loggerFactory,
            loggerFactory.create("HandoffReaderController"),
            statusManager,
            server,
        )

        // first() throws NoSuchElementException when discovery finds no reader, which ends the
        // test at this step.
        val reader = controller.discoverReaders("connection-token", "location-1", 10).first()
        println("discovered ${reader.deviceType} ${reader.serialNumber}")
        val session = controller.activateReader(reader, "connection-token", ConnectionConfiguration())
        println("activated, session ${session.session_token}")
        // The controller holds this same statusManager, so it sees the reader set here from this
        // point on.
        statusManager.activeReader = reader
        controller.connectReader(reader) { println("disconnected: $it") }

        // 1250 with "usd" is in the currency's smallest unit, that is $12.50.
        val intent = controller.createPaymentIntent(PaymentIntentParameters(1250, "usd"), CreateConfiguration())
        println("created ${intent.id}: ${intent.amount} ${intent.currency}, ${intent.status}")
        val collected = CompletableFuture<PaymentMethodData>()
        // The amount and id come from the created intent, so collection applies to exactly that
        // intent; the success callback completes the future and the failure callback completes it
        // exceptionally.
        controller.startPaymentCollection(
            Amount(intent.amount, intent.currency), { collected.complete(it) }, { collected.completeExceptionally(it) },
            false, false, false, intent.id, null, null, null, null, false, null, false, null, null, null,
        )
        // Throws TimeoutException if neither callback fires within 10 seconds, and
        // ExecutionException wrapping the error if collection failed.
        val method = collected.get(10, TimeUnit.SECONDS)
        println("collected a ${method.ipPaymentMethod?.type} payment method")
        // copy keeps every other field of the intent and sets only the collected payment method.
        val confirmed = controller.confirmPayment(intent.copy(paymentMethodData = method), null, null)
        println("confirmed ${confirmed.id}: ${confirmed.amount} ${confirmed.currency}, ${confirmed.status}")

        controller.disconnectReader()
        // Clears the shared reader that was set before connecting, once the controller has
        // disconnected.
        statusManager.activeReader = null
    }
}
