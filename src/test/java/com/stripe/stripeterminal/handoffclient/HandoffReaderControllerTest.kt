/*
 * Runs HandoffReaderController against StandInHandoffService, bound in-process through
 * Robolectric's bindService registration, and follows each call through HandoffRpcClient to the
 * service and back. State is shared across calls within a test. The TerminalStatusManager's active
 * reader gates settings calls, the request context provider keeps the session token from
 * activation, and a queue collects updates the service pushes. collect turns callback-style
 * collection calls into Results. The last test swaps in a service that never answers, to show that
 * disconnect fails the calls still waiting.
 */
package com.stripe.stripeterminal.handoffclient

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.CollectDataRequest.CollectDataType
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Drives the controller on the test thread while the main looper, where the stand-in service
 * and the client's answers run, turns on its own thread.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HandoffReaderControllerTest {
    /**
     * setUp registers the binder under this componentName, so the controller's binds reach
     * StandInHandoffService.
     */
    private val server = AidlServers.Reader("com.example.reader", "com.example.reader.HandoffService")
    private val service = StandInHandoffService()
    private val status = TerminalStatusManager()
    private val tokens = RemoteReaderRequestContextProvider()
    /**
     * The listener fills this queue on the main looper's thread and the test thread drains it, so
     * it is a blocking queue polled with a timeout.
     */
    private val updates = LinkedBlockingQueue<ByteArray>()
    /**
     * Drops every message. The same instance serves as the controller's own logger and as the one
     * its LoggerFactory hands out.
     */
    private val logger = object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
        override fun i(message: String, vararg tags: Pair<String, Any?>) = Unit
    }
    /**
     * Handed to the controller through a provider lambda; it receives pushed updates and ignores
     * errors.
     */
    private val updateListener = object : HandoffRpcCallbackListener {
        override fun onResponse(response: ByteArray) {
            updates.add(response)
        }

        override fun onError(error: TerminalException) = Unit
    }
    /**
     * Passed to the cancel-confirm calls; the tests never check what it receives.
     */
    private val callback = object : Callback {}
    private lateinit var controller: HandoffReaderController

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Maps the reader's component name to the service binder, so a bind from the controller
        // connects to StandInHandoffService in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(server.componentName, service.onBind(null))
        controller = HandoffReaderController(
            HandoffRpcClient(app),
            JackRabbitApiRequestFactory(),
            tokens,
            { updateListener },
            object : LoggerFactory {
                override fun create(tag: String) = logger
            },
            logger,
            status,
            server,
        )
    }

    /**
     * single() throws unless discovery returns exactly one reader.
     */
    private fun discover(): Reader = controller.discoverReaders("tok", "tml_1", 10).single()

    /**
     * Blocks until the main looper has run its queued work, so connect and disconnect results are
     * in place before the next assert.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Adapts a success and failure callback API to a Result. Whichever callback fires first
     * completes the deferred. If no reply arrives within 5,000 ms, the Result fails instead of the
     * test hanging.
     */
    private fun <T> collect(start: ((T) -> Unit, (TerminalException) -> Unit) -> Unit): Result<T> {
        val done = CompletableDeferred<T>()
        start({ done.complete(it) }, { done.completeExceptionally(it) })
        return runCatching { runBlocking { withTimeout(5_000) { done.await() } } }
    }

    /**
     * Collects against intentId for 1,500 cad; every other argument is false or null.
     */
    private fun collectPayment(intentId: String?) = collect<PaymentMethodData> { ok, ko ->
        controller.startPaymentCollection(
            Amount(1500, "cad"), ok, ko, false, false, false, intentId, null, null, null, null,
            false, null, false, null, null, null,
        )
    }

    /**
     * The id is passed twice, as a string and inside a proto SetupIntent. intent.id!! throws for a
     * SetupIntent with no id.
     */
    private fun collectSetup(intent: SetupIntent) = collect<PaymentMethodData> { ok, ko ->
        controller.startSetupIntentPaymentCollection(
            intent.id, false, false, null, null, null,
            com.stripe.proto.model.rest.SetupIntent(id = intent.id!!), ok, ko,
        )
    }

    private fun collectRefund() = collect<PaymentMethodData> { ok, ko ->
        controller.startInteracRefund(Amount(500, "cad"), "ch_1", null, false, ok, ko)
    }

    /**
     * Returns null when the block succeeds. Any exception that is not a TerminalException fails
     * the test with ClassCastException.
     */
    private fun errorOf(block: () -> Unit): TerminalErrorCode? =
        runCatching(block).exceptionOrNull()?.let { (it as TerminalException).errorCode }

    @Test
    fun readerLifecycle_discoverActivateConnectDisconnect() {
        val reader = discover()
        assertEquals(Reader(DeviceType.STRIPE_S700, "STANDIN-0001", "tmr_1", "tml_1", "stand-in"), reader)

        val activated = controller.activateReader(reader, "tok", ConnectionConfiguration())
        // Activation returns the session token and also leaves it in tokens.
        assertEquals("sess_2", activated.session_token)
        assertEquals("sess_2", tokens.sessionToken)

        status.activeReader = reader
        controller.connectReader(reader) {}
        // Runs the main-looper work queued by connectReader before getActiveReader is checked.
        idleMain()
        assertEquals(reader, controller.getActiveReader())
        // pushUpdate returns true while a client is bound. The update then travels to
        // updateListener and must reach the queue within five seconds.
        assertTrue(service.pushUpdate(byteArrayOf(7)))
        assertEquals(listOf<Byte>(7), updates.poll(5, TimeUnit.SECONDS)!!.toList())

        controller.disconnectReader()
        idleMain()
        // After disconnect and idle the service has no client, so pushUpdate returns false.
        assertFalse(service.pushUpdate(byteArrayOf(8)))
        // Unbound: the next request fails at once.
        assertEquals(TerminalErrorCode.NOT_CONNECTED_TO_READER, errorOf { controller.getReaderSettings() })
    }

    @Test
    fun settingsCollectDataAndPrint() {
        status.activeReader = discover()
        // The service echoes the settings it was given and returns them again on get, so it keeps
        // state between calls.
        assertEquals(ReaderSettings(true), controller.setReaderSettings(ReaderSettingsParameters(true)))
        assertEquals(ReaderSettings(true), controller.getReaderSettings())

        val data = collect<CollectedDataResult> { ok, ko -> controller.collectData(CollectDataType.NFC_UID, true, ok, ko) }
        assertEquals(CollectedDataResult("cd_2", CollectDataType.NFC_UID), data.getOrThrow())
        controller.cancelCollectData()

        val printed = controller.printToEmbeddedPrinter(PrintToEmbeddedPrinterRequest("receipt".encodeUtf8()))
        // printed_bytes equals the 7 UTF-8 bytes of receipt.
        assertEquals(7, printed.printed_bytes)
        assertEquals("print_3", printed.print_job_id)
    }

    @Test
    fun locallyRejectedOperations() {
        val unsupported = TerminalErrorCode.UNSUPPORTED_OPERATION
        // No discover call comes first in this test, and each of these four operations still
        // throws UNSUPPORTED_OPERATION.
        assertEquals(unsupported, errorOf { controller.collectInputs(KmpCollectInputsParameters(emptyList())) })
        assertEquals(unsupported, errorOf { controller.cancelCollectInputs() })
        assertEquals(unsupported, errorOf { controller.clearReaderDisplay() })
        assertEquals(unsupported, errorOf { controller.setReaderDisplay(Cart()) })
    }

    @Test
    fun paymentIntent_createCollectConfirmAndCancels() {
        discover()
        val intent = controller.createPaymentIntent(PaymentIntentParameters(1500, "cad"), CreateConfiguration())
        // A new intent keeps the requested amount and currency and waits for a payment method.
        assertEquals(listOf("pi_2", 1500L, "cad", "requires_payment_method"), listOf(intent.id, intent.amount, intent.currency, intent.status))

        val first = collectPayment(intent.id).getOrThrow()
        assertEquals("requires_confirmation", first.paymentIntent!!.status)
        assertEquals("card_present", first.ipPaymentMethod!!.type)
        controller.cancelCollectPaymentMethod()
        // After cancelCollectPaymentMethod, the service rejects confirm with STRIPE_API_ERROR. The
        // next block shows that cancelConfirmPaymentIntent has the same effect after a resumed
        // collect.
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmPayment(intent.copy(paymentMethodData = first), null, null) })

        val second = collect<PaymentMethodData> { ok, ko -> controller.resumeCollectPaymentMethod(intent.id!!, null, ok, ko) }.getOrThrow()
        controller.cancelConfirmPaymentIntent(callback)
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmPayment(intent.copy(paymentMethodData = second), null, null) })

        val third = collectPayment(intent.id).getOrThrow()
        controller.onPaymentMethodCollectedForPaymentIntent()
        // The second argument, 100, is added to the amount: 1,500 + 100 gives the confirmed 1,600.
        val confirmed = controller.confirmPayment(intent.copy(paymentMethodData = third), 100, null)
        assertEquals(listOf("pi_2", 1600L, "cad", "succeeded"), listOf(confirmed.id, confirmed.amount, confirmed.currency, confirmed.status))
        assertEquals(third, confirmed.paymentMethodData)

        val other = controller.createPaymentIntent(PaymentIntentParameters(900, "usd"), CreateConfiguration())
        // Cancelling an intent that was never collected returns it with status canceled.
        assertEquals("canceled", controller.cancelPaymentIntent(other).status)
    }

    @Test
    fun setupIntent_createCollectConfirmAndCancels() {
        discover()
        val intent = controller.createSetupIntent(SetupIntentParameters("cus_1"), CreateConfiguration())
        // A new setup intent carries the customer id and waits for a payment method.
        assertEquals(SetupIntent("seti_2", "requires_payment_method", "cus_1"), intent)

        assertEquals("card_present", collectSetup(intent).getOrThrow().ipPaymentMethod!!.type)
        controller.cancelCollectSetupIntentPaymentMethod()
        // Cancelling either the collect or the confirm makes the following confirm fail with
        // STRIPE_API_ERROR. That is why a fresh collect comes before each later attempt.
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmSetupIntent(intent) })
        collectSetup(intent).getOrThrow()
        controller.cancelConfirmSetupIntent(callback)
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmSetupIntent(intent) })
        collectSetup(intent).getOrThrow()
        assertEquals(SetupIntent("seti_2", "succeeded", "cus_1"), controller.confirmSetupIntent(intent))

        val other = controller.createSetupIntent(SetupIntentParameters(), CreateConfiguration())
        // A setup intent with no customer can still be cancelled, here with the reason abandoned.
        assertEquals("canceled", controller.cancelSetupIntent(other, SetupIntentCancellationParameters("abandoned")).status)
    }

    @Test
    fun interacRefund_collectConfirmAndCancels() {
        discover()
        val params = RefundParameters(500, "cad", chargeId = "ch_1")
        val first = collectRefund().getOrThrow().ipPaymentMethod!!
        // Interac refunds collect an interac_present method, not card_present.
        assertEquals("interac_present", first.type)
        controller.cancelCollectInteracRefundMethod()
        // As with payments, a cancelled collect and a cancelled confirm each make the next confirm
        // fail. Only the third collect, which is not cancelled, confirms.
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmInteracRefund(params, first, "requested_by_customer") })
        val second = collectRefund().getOrThrow().ipPaymentMethod!!
        controller.cancelConfirmInteracRefund(callback)
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, errorOf { controller.confirmInteracRefund(params, second, "requested_by_customer") })

        val third = collectRefund().getOrThrow().ipPaymentMethod!!
        val refund = controller.confirmInteracRefund(params, third, "requested_by_customer")
        assertEquals(listOf(500L, "cad", "succeeded"), listOf(refund.amount, refund.currency, refund.status))
        // Only the re_ prefix of the refund id is pinned.
        assertTrue(refund.id.startsWith("re_"))
    }

    @Test
    fun errorPaths() {
        val reader = discover()
        // Activation refused while another session holds the reader; the first token stays.
        controller.activateReader(reader, "tok", ConnectionConfiguration())
        assertEquals(TerminalErrorCode.READER_BUSY, errorOf { controller.activateReader(reader, "tok", ConnectionConfiguration(failIfInUse = true)) })
        assertEquals("sess_2", tokens.sessionToken)

        // Settings need an active reader; nothing is sent without one.
        assertEquals(TerminalErrorCode.NOT_CONNECTED_TO_READER, errorOf { controller.getReaderSettings() })

        // A service failure reaches the waiting call, and a collect refused reaches onFailure.
        assertEquals(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, errorOf { controller.printToEmbeddedPrinter(PrintToEmbeddedPrinterRequest()) })
        val intent = controller.createPaymentIntent(PaymentIntentParameters(700, "eur"), CreateConfiguration())
        // Cancelling the intent first makes the later collect fail through its onFailure callback,
        // which collect turns into the exception read below.
        controller.cancelPaymentIntent(intent)
        val refused = collectPayment(intent.id).exceptionOrNull() as TerminalException
        assertEquals(TerminalErrorCode.STRIPE_API_ERROR, refused.errorCode)
        assertTrue(refused.errorMessage.contains("canceled"))

        // An intent made offline has no online id, so it cannot be cancelled.
        val offline = controller.createPaymentIntent(PaymentIntentParameters(700, "eur"), CreateConfiguration(OfflineBehavior.FORCE_OFFLINE))
        assertEquals(null, offline.id)
        assertEquals(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, errorOf { controller.cancelPaymentIntent(offline) })
    }

    @Test
    fun disconnectFailsTheCallsStillWaiting() {
        // A reader app that takes every request and answers none.
        val received = LinkedBlockingQueue<String>()
        // Replaces the registration from setUp with a Messenger whose handler records each
        // request's method name and never replies. The handler returns true from add, so each
        // message counts as handled.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            server.componentName,
            Messenger(Handler(Looper.getMainLooper()) { received.add(it.data.getString(HandoffRpcClient.KEY_METHOD).orEmpty()) }).binder,
        )
        // discover blocks until it gets a reply or a failure, so it runs on another thread while
        // this one watches what the service receives.
        val discovery = CompletableFuture.supplyAsync { errorOf { discover() } }
        // Waiting for DISCOVER_READERS makes sure that request is in flight before the next call
        // is sent.
        assertEquals("DISCOVER_READERS", received.poll(5, TimeUnit.SECONDS))
        val collection = CompletableFuture<TerminalErrorCode>()
        // Only the failure callback records anything. A success would leave the future unfinished,
        // and the get below would time out.
        controller.startPaymentCollection(
            Amount(1500, "cad"), {}, { collection.complete(it.errorCode) }, false, false, false, "pi_1", null, null,
            null, null, false, null, false, null, null, null,
        )
        assertEquals("COLLECT_PAYMENT_METHOD", received.poll(5, TimeUnit.SECONDS))

        // Disconnect fails both waiting calls with NOT_CONNECTED_TO_READER: the blocking discover
        // through the exception it throws, and the collect through onFailure.
        controller.disconnectReader()
        assertEquals(TerminalErrorCode.NOT_CONNECTED_TO_READER, discovery.get(5, TimeUnit.SECONDS))
        assertEquals(TerminalErrorCode.NOT_CONNECTED_TO_READER, collection.get(5, TimeUnit.SECONDS))
    }
}
