/*
 * Drives a reader through an AIDL-bound handoff service: each operation builds a request, sends it
 * via handoffRpcClient.makeRequest to HandoffService under a method name such as
 * "CONFIRM_PAYMENT", and gives the reply to a listener made for that operation. Request-response
 * calls pass the listener a CompletableDeferred and block the calling thread in runBlocking until
 * it is filled; collection calls return at once and report through callbacks. discoverReaders
 * binds the service, connectReader installs the update listener, and disconnectReader removes it
 * and unbinds. Activation stores the session token in the shared request context provider, and the
 * display and collect-inputs operations throw UNSUPPORTED_OPERATION.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.currency.Amount
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsResult
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CancelCollectDataRequest
import com.stripe.proto.api.sdk.CancelCollectDataResponse
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CancelPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.proto.api.sdk.CollectDataRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentResponse
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentOfflineDetails
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineId
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.enum_.InternalDisconnectReason
import com.stripe.stripeterminal.internal.common.extensions.toOfflineBehaviorProto
import com.stripe.stripeterminal.internal.common.makers.PaymentMethodDataMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderMaker
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController
import com.stripe.stripeterminal.internal.models.PaymentMethodData

import javax.inject.Provider

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

/**
 * handoffRpcClient carries every request, jackRabbitApiRequestFactory builds most request
 * messages, callbackListenerFactory supplies the update listener on connect, and readerAidlServer
 * is the server bound during discovery. remoteReaderRequestContextProvider must in fact be a
 * RemoteReaderRequestContextProvider, because onActivateReader casts it to one and the cast throws
 * ClassCastException otherwise. The logger parameter is not a property; it is only handed to
 * RemoteReaderController, and the logger used in the methods is the inherited member.
 */
class HandoffReaderController(
    private val handoffRpcClient: HandoffRpcClient,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val remoteReaderRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
    private val callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
    private val loggerFactory: LoggerFactory,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val terminalStatusManager: TerminalStatusManager,
    private val readerAidlServer: AidlServers.Reader
) : RemoteReaderController(logger) {

    /**
     * Always throws TerminalException with UNSUPPORTED_OPERATION before anything is sent, so
     * callers get the exception instead of a KmpCollectInputsResult.
     */
    override fun collectInputs(
        kmpCollectInputsParameters: KmpCollectInputsParameters
    ): KmpCollectInputsResult {
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * Throws the same UNSUPPORTED_OPERATION exception as collectInputs, so no cancel request is
     * sent either.
     */
    override fun cancelCollectInputs() {
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * Activates the terminal with the connection token and the configuration's failIfInUse flag,
     * blocking until ActivateReaderListener completes the deferred with the
     * ActivateTerminalResponse.
     */
    protected override fun onActivateReader(
        reader: Reader,
        connectionToken: String,
        connectionConfiguration: ConnectionConfiguration
    ): ActivateTerminalResponse {
        logger.i("onActivateReader", "reader" to reader)
        // The deferred is the only link back from the listener: until it is completed, runBlocking
        // below keeps this thread waiting, and if it is completed exceptionally, await rethrows
        // that exception to the caller.
        val deferred = CompletableDeferred<ActivateTerminalResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "ACTIVATE_TERMINAL",
            jackRabbitApiRequestFactory.activateTerminal(
                connectionToken,
                connectionConfiguration.failIfInUse
            ),
            ActivateReaderListener(
                deferred,
                ActivateTerminalResponse.ADAPTER,
                loggerFactory
            )
        )
        // also runs only after await returns normally, so the response's session token is stored
        // in the shared context provider only on a successful activation; the response itself is
        // returned unchanged.
        return runBlocking { deferred.await() }.also {
            (remoteReaderRequestContextProvider as RemoteReaderRequestContextProvider).setToken(it.session_token)
        }
    }

    /**
     * Creates a payment intent and returns the PaymentIntent that CreatePaymentIntentListener puts
     * in the deferred; it is one of the two RPC methods here that log nothing first, the other
     * being onPaymentMethodCollectedForPaymentIntent.
     */
    protected override fun onCreatePaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration
    ): PaymentIntent {
        val deferred = CompletableDeferred<PaymentIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CREATE_JACK_RABBIT_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.createPaymentIntent(
                paymentIntentParameters,
                createConfiguration
            ),
            CreatePaymentIntentListener(
                deferred,
                CreatePaymentIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Same blocking pattern as onCreatePaymentIntent, for a setup intent; the deferred is typed to
     * the SetupIntent model while the adapter reads CreateSetupIntentResponse, so the listener,
     * not this method, produces the returned SetupIntent.
     */
    override fun createSetupIntent(
        setupIntentParameters: SetupIntentParameters,
        createConfiguration: CreateConfiguration
    ): SetupIntent {
        logger.i("createSetupIntent")
        val deferred = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CREATE_JACK_RABBIT_SETUP_INTENT",
            jackRabbitApiRequestFactory.createSetupIntent(
                setupIntentParameters,
                createConfiguration
            ),
            CreateSetupIntentListener(
                deferred,
                CreateSetupIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Cancels a refund collection with the same request body as cancelCollectPaymentMethod; only
     * the method name "CANCEL_REFUND_COLLECT" and the listener differ. It returns nothing but
     * still blocks until the listener completes the deferred, so the cancel is answered before the
     * caller continues.
     */
    override fun cancelCollectInteracRefundMethod() {
        logger.i("cancelCollectInteracRefundMethod")
        val deferred = CompletableDeferred<CancelCollectPaymentMethodResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_REFUND_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            CancelCollectInteracRefundListener(
                deferred,
                CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Blocks until the "CANCEL_COLLECT" reply arrives, so this thread sends nothing further while
     * the cancel is still pending.
     */
    override fun cancelCollectPaymentMethod() {
        logger.i("cancelCollectPaymentMethod")
        val deferred = CompletableDeferred<CancelCollectPaymentMethodResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            CancelCollectPaymentMethodListener(
                deferred,
                CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Setup-intent counterpart of cancelCollectPaymentMethod: it uses its own request factory
     * method and the "CANCEL_SETUP_INTENT_COLLECT" name, but the same
     * CancelCollectPaymentMethodResponse adapter.
     */
    override fun cancelCollectSetupIntentPaymentMethod() {
        logger.i("cancelCollectSetupIntentPaymentMethod")
        val deferred = CompletableDeferred<CancelCollectPaymentMethodResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_SETUP_INTENT_COLLECT",
            jackRabbitApiRequestFactory.cancelSetupIntentPaymentMethod(),
            CancelCollectSetupIntentPaymentMethodListener(
                deferred,
                CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Rejected with UNSUPPORTED_OPERATION before any RPC, as setReaderDisplay is.
     */
    override fun clearReaderDisplay() {
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Clear reader display isn't yet supported with this type of reader"
        )
    }

    /**
     * Confirms an Interac refund for an already collected payment method; refundParams,
     * paymentMethod and reason go to the request factory as given, and
     * ConfirmInteracRefundListener supplies the resulting Refund.
     */
    override fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        reason: String
    ): Refund {
        logger.i("confirmInteracRefund")
        val deferred = CompletableDeferred<Refund>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_REFUND",
            jackRabbitApiRequestFactory.confirmInteracRefund(
                refundParams, paymentMethod, reason
            ),
            ConfirmInteracRefundListener(deferred, ConfirmInteracRefundResponse.ADAPTER, loggerFactory)
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Sends "CANCEL_CONFIRM_REFUND" and waits for the reply; success shows as a normal return and
     * failure as an exception rethrown by await.
     */
    override fun cancelConfirmInteracRefund(callback: Callback) {
        logger.i("cancelConfirmInteracRefund")
        val deferred = CompletableDeferred<CancelConfirmInteracRefundResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_CONFIRM_REFUND",
            jackRabbitApiRequestFactory.cancelConfirmInteracRefund(),
            CancelConfirmInteracRefundListener(
                deferred,
                CancelConfirmInteracRefundResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Confirms paymentIntent by its id, blocking until ConfirmPaymentListener delivers the updated
     * intent; that listener also receives this controller and the original intent.
     */
    override fun confirmPayment(
        paymentIntent: PaymentIntent,
        amountSurcharge: Long?,
        returnUrl: String?
    ): PaymentIntent {
        logger.i("confirmPayment", "paymentIntent" to paymentIntent.id)
        val deferred = CompletableDeferred<PaymentIntent>()
        // The payment method sent is the non-card method when present, else the IP method. For
        // example, paymentMethodData holding only an ipPaymentMethod sends that one, and a null
        // paymentMethodData sends null. Offline details are converted to proto only when the
        // intent has them.
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_PAYMENT",
            jackRabbitApiRequestFactory.confirmPayment(
                paymentIntent.id,
                paymentIntent.paymentMethodData?.nonCardPaymentMethod
                    ?: paymentIntent.paymentMethodData?.ipPaymentMethod,
                amountSurcharge,
                returnUrl,
                paymentIntent.offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) }
            ),
            ConfirmPaymentListener(
                remoteReaderController = this,
                paymentIntent = paymentIntent,
                completableDeferred = deferred,
                adapter = ConfirmPaymentResponse.ADAPTER,
                loggerFactory = loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    // No-op for handoff readers.
    override fun finishConfirmPayment() {
    }

    /**
     * Blocks until the cancel-confirm reply arrives; the request factory is called with no
     * arguments, so no intent ID is sent.
     */
    override fun cancelConfirmPaymentIntent(callback: Callback) {
        logger.i("cancelConfirmPaymentIntent")
        val deferred = CompletableDeferred<CancelConfirmPaymentIntentResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_CONFIRM_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.cancelConfirmPaymentIntent(),
            CancelConfirmPaymentIntentListener(
                deferred,
                CancelConfirmPaymentIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Confirms a setup intent by id plus optional offline details, converted to proto only when
     * present; ConfirmSetupIntentListener turns the ConfirmSetupIntentResponse into the returned
     * SetupIntent.
     */
    override fun confirmSetupIntent(setupIntent: SetupIntent): SetupIntent {
        logger.i("confirmSetupIntent")
        val deferred = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_SETUP_INTENT",
            jackRabbitApiRequestFactory.confirmSetupIntent(
                setupIntent.id,
                setupIntent.offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) },
            ),
            ConfirmSetupIntentListener(
                deferred,
                ConfirmSetupIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Same blocking cancel pattern as cancelConfirmPaymentIntent, for setup intents.
     */
    override fun cancelConfirmSetupIntent(callback: Callback) {
        logger.i("cancelConfirmSetupIntent")
        val deferred = CompletableDeferred<CancelConfirmSetupIntentResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_CONFIRM_SETUP_INTENT",
            jackRabbitApiRequestFactory.cancelConfirmSetupIntent(),
            CancelConfirmSetupIntentListener(
                deferred,
                CancelConfirmSetupIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Sends no RPC: connecting only registers, for HandoffService, the update listener obtained
     * from callbackListenerFactory. The service must already be bound by discoverReaders for that
     * listener to have a channel.
     */
    override fun connectReader(
        reader: Reader,
        disconnectCallback: (reason: InternalDisconnectReason) -> Unit
    ) {
        logger.i("connectReader", "reader" to reader)
        handoffRpcClient.setUpdateListener(
            AidlServices.ReaderService.HandoffService,
            callbackListenerFactory.get()
        )
    }

    /**
     * Clears the update listener before unbinding, undoing connectReader and then discoverReaders
     * in reverse order. bindToService is called only in discoverReaders, so that is the way shown
     * here to bind again before further requests.
     */
    override fun disconnectReader() {
        logger.i("disconnectReader")
        handoffRpcClient.clearUpdateListener(AidlServices.ReaderService.HandoffService)
        handoffRpcClient.unbindFromService()
    }

    /**
     * Binds to readerAidlServer before making the request, so discovery is the call that opens the
     * channel every later request in this class uses; it then asks for readers with the connection
     * token and optional location.
     */
    override fun discoverReaders(
        connectionToken: String,
        location: String?,
        timeoutInSeconds: Int
    ): List<Reader> {
        logger.i(
            "discoverReaders",
            "location" to location,
            "readerAidlServer" to readerAidlServer
        )
        handoffRpcClient.bindToService(readerAidlServer)
        val deferred = CompletableDeferred<DiscoverReadersResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "DISCOVER_READERS",
            jackRabbitApiRequestFactory.discoverReaders(connectionToken, location),
            DiscoverReadersListener(deferred, DiscoverReadersResponse.ADAPTER, loggerFactory)
        )
        // Readers for which ReaderMaker.fromDiscoveredReader returns null are dropped. For
        // example, three discovered entries with one that can't be mapped give a two-element list,
        // and no entries give an empty list.
        return runBlocking { deferred.await() }
            .discoveredReaders
            .mapNotNull { ReaderMaker.fromDiscoveredReader(it) }
    }

    /**
     * Throws UNSUPPORTED_OPERATION, so the cart is never sent to the reader.
     */
    override fun setReaderDisplay(cart: Cart) {
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Set reader display isn't yet supported with this type of reader"
        )
    }

    /**
     * The RPC runs only inside the lambda given to the inherited assertReaderSettingsIsSupported,
     * so it is sent only if that helper invokes the lambda. SetReaderSettingsListener receives
     * this controller along with the deferred.
     */
    override fun setReaderSettings(params: ReaderSettingsParameters): ReaderSettings {
        return assertReaderSettingsIsSupported {
            logger.i("setReaderSettings")
            val deferred = CompletableDeferred<ReaderSettings>()
            handoffRpcClient.makeRequest(
                AidlServices.ReaderService.HandoffService,
                "SET_READER_SETTINGS",
                jackRabbitApiRequestFactory.setReaderSettings(params),
                SetReaderSettingsListener(
                    deferred,
                    this,
                    SetReaderSettingsResponse.ADAPTER,
                    loggerFactory
                )
            )
            runBlocking { deferred.await() }
        }
    }

    /**
     * Mirrors setReaderSettings with no parameters; GetReaderSettingsListener turns the
     * GetReaderSettingsResponse into the ReaderSettings that fills the deferred.
     */
    override fun getReaderSettings(): ReaderSettings {
        return assertReaderSettingsIsSupported {
            logger.i("getReaderSettings")
            val deferred = CompletableDeferred<ReaderSettings>()
            handoffRpcClient.makeRequest(
                AidlServices.ReaderService.HandoffService,
                "GET_READER_SETTINGS",
                jackRabbitApiRequestFactory.getReaderSettings(),
                GetReaderSettingsListener(
                    deferred,
                    this,
                    GetReaderSettingsResponse.ADAPTER,
                    loggerFactory
                )
            )
            runBlocking { deferred.await() }
        }
    }

    /**
     * Starts payment collection without blocking: makeRequest is the last step, and
     * onPaymentCollected and onFailure are handed to StartPaymentCollectionListener together with
     * intentId, updatePaymentIntent, offlineDetails and offlineBehavior, so the outcome arrives
     * later through that listener.
     */
    override fun startPaymentCollection(
        amount: Amount,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
        skipTipping: Boolean,
        manualEntry: Boolean,
        updatePaymentIntent: Boolean,
        intentId: String?,
        tipEligibleAmount: Amount?,
        computedPriorities: List<PaymentMethodOptions.RoutingPriority>?,
        stripeAccountId: String?,
        offlineDetails: OfflineDetails?,
        enableCustomerCancellation: Boolean,
        paymentIntent: com.stripe.proto.model.rest.PaymentIntent?,
        requestDynamicCurrencyConversion: Boolean,
        offlineBehavior: OfflineBehavior?,
        surchargeNotice: String?,
        allowRedisplay: AllowRedisplay?
    ) {
        logger.i(
            "startPaymentCollection",
            "intentId" to intentId,
            "updatePaymentIntent" to updatePaymentIntent,
            "enableCustomerCancellation" to enableCustomerCancellation,
            "offlineDetails" to offlineDetails,
            "offlineBehavior" to offlineBehavior
        )
        // Offline details, offline behavior and allowRedisplay are converted to their proto forms
        // only when non-null; a null stays null in the request. Every other argument goes to
        // collectPaymentMethod as given.
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectPaymentMethod(
                amount,
                skipTipping,
                manualEntry,
                updatePaymentIntent,
                intentId,
                tipEligibleAmount,
                computedPriorities,
                stripeAccountId,
                offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) },
                enableCustomerCancellation,
                paymentIntent,
                requestDynamicCurrencyConversion,
                offlineBehavior?.toOfflineBehaviorProto(),
                surchargeNotice,
                allowRedisplay?.let { ProtoConverter.toProtoAllowRedisplay(it) }
            ),
            StartPaymentCollectionListener(
                remoteReaderController = this,
                intentId = intentId,
                updatePaymentIntent = updatePaymentIntent,
                offlineDetails = offlineDetails,
                offlineBehavior = offlineBehavior,
                onPaymentCollected = onPaymentCollected,
                onFailure = onFailure,
                adapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory
            )
        )
    }

    /**
     * Resumes collection for an existing intentId without blocking.
     * ResumeCollectPaymentMethodListener receives the callbacks and the unconverted
     * offlineDetails, while the request carries the proto copy.
     */
    override fun resumeCollectPaymentMethod(
        intentId: String,
        offlineDetails: OfflineDetails?,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        logger.i(
            "resumeCollectPaymentMethod",
            "intentId" to intentId,
            "offlineDetails" to offlineDetails
        )
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "RESUME_COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.resumeCollectPaymentMethod(
                intentId,
                offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) }
            ),
            ResumeCollectPaymentMethodListener(
                onPaymentCollected,
                this,
                offlineDetails,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER,
                loggerFactory
            )
        )
    }

    /**
     * Begins collecting a payment method for an Interac refund identified by the nullable chargeId
     * or paymentIntentId; it returns immediately and reports through the onPaymentCollected and
     * onFailure callbacks held by StartInteracRefundListener.
     */
    override fun startInteracRefund(
        amount: Amount,
        chargeId: String?,
        paymentIntentId: String?,
        enableCustomerCancellation: Boolean,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        logger.i(
            "startInteracRefund",
            "chargeId" to chargeId,
            "paymentIntentId" to paymentIntentId,
            "amount" to amount,
            "enableCustomerCancellation" to enableCustomerCancellation
        )
        // Named arguments keep the values in place, because the factory lists paymentIntentId
        // before chargeId, unlike this method's parameters.
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_REFUND_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectInteracRefundMethod(
                amount = amount,
                paymentIntentId = paymentIntentId,
                chargeId = chargeId,
                enableCustomerCancellation = enableCustomerCancellation
            ),
            StartInteracRefundListener(
                onPaymentCollected = onPaymentCollected,
                remoteReaderController = this,
                onFailure = onFailure,
                adapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory
            )
        )
    }

    /**
     * Non-blocking setup-intent collection: the required setupIntent proto and the optional
     * settings go in the request, and the callbacks go to
     * StartSetupIntentPaymentCollectionListener.
     */
    override fun startSetupIntentPaymentCollection(
        intentId: String?,
        enableCustomerCancellation: Boolean,
        manualEntry: Boolean,
        offlineDetails: SetupIntentOfflineDetails?,
        offlineBehavior: OfflineBehavior?,
        allowRedisplay: AllowRedisplay?,
        setupIntent: com.stripe.proto.model.rest.SetupIntent,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        logger.i(
            "startSetupIntentPaymentCollection",
            "intentId" to intentId,
            "enableCustomerCancellation" to enableCustomerCancellation
        )
        // As in startPaymentCollection, each optional value is converted to proto only when
        // present, and nulls pass through as null.
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_SETUP_INTENT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectSetupIntentPaymentMethod(
                intentId,
                enableCustomerCancellation,
                manualEntry,
                offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) },
                offlineBehavior?.toOfflineBehaviorProto(),
                allowRedisplay?.let { ProtoConverter.toProtoAllowRedisplay(it) },
                setupIntent
            ),
            StartSetupIntentPaymentCollectionListener(
                onPaymentCollected,
                this,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER,
                loggerFactory
            )
        )
    }

    /**
     * Cancels by the ID from requireOnlineId rather than paymentIntent.id, and blocks until
     * CancelPaymentIntentListener supplies the resulting PaymentIntent.
     */
    override fun cancelPaymentIntent(paymentIntent: PaymentIntent): PaymentIntent {
        logger.i("cancelPaymentIntent")
        val deferred = CompletableDeferred<PaymentIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.cancelPaymentIntent(paymentIntent.requireOnlineId()),
            CancelPaymentIntentListener(
                deferred,
                CancelPaymentIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Same as cancelPaymentIntent for setup intents; the cancellation params go into the request
     * with the ID from requireOnlineId.
     */
    override fun cancelSetupIntent(
        intent: SetupIntent,
        params: SetupIntentCancellationParameters
    ): SetupIntent {
        logger.i("cancelSetupIntent")
        val deferred = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_SETUP_INTENT",
            jackRabbitApiRequestFactory.cancelSetupIntent(intent.requireOnlineId(), params),
            CancelSetupIntentListener(
                deferred,
                CancelSetupIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

    /**
     * Notifies the reader that a payment method was collected for the payment intent.
     */
    override fun onPaymentMethodCollectedForPaymentIntent() {
        // Waits for the service's reply to "ON_PAYMENT_INTENT_UPDATED" before returning; the
        // response value itself is discarded.
        val deferred = CompletableDeferred<OnPaymentMethodCollectedForPaymentIntentResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "ON_PAYMENT_INTENT_UPDATED",
            jackRabbitApiRequestFactory.onPaymentMethodCollectedForPaymentIntent(),
            OnPaymentMethodCollectedListener(
                deferred,
                OnPaymentMethodCollectedForPaymentIntentResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Answers from terminalStatusManager without contacting the service; the result is null when
     * that manager has no active reader.
     */
    override fun getActiveReader(): Reader? = terminalStatusManager.activeReader

    /**
     * Builds IP payment data from a collection reply. A missing payment_method becomes an empty
     * PaymentMethod rather than null, and when isOffline is true the reply's payment_intent is
     * left out, so only the payment method is carried.
     */
    internal fun QueryPaymentMethodResponse.newIpData(isOffline: Boolean): PaymentMethodData {
        return PaymentMethodDataMaker.newIpData(
            this.payment_method ?: PaymentMethod(),
            if (isOffline) null else this.payment_intent
        )
    }

    /**
     * Non-blocking data collection: the CollectDataRequest proto is built directly from type and
     * enableCustomerCancellation rather than by jackRabbitApiRequestFactory. The result reaches
     * onDataCollected or onFailure through CollectDataListener.
     */
    override fun collectData(
        type: CollectDataRequest.CollectDataType,
        enableCustomerCancellation: Boolean,
        onDataCollected: (CollectedDataResult) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        logger.i(
            "collectData",
            "type" to type,
            "enableCustomerCancellation" to enableCustomerCancellation
        )
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_DATA",
            CollectDataRequest(type, enableCustomerCancellation),
            CollectDataListener(
                onDataCollected = onDataCollected,
                onFailure = onFailure,
                adapter = QueryCollectDataResponse.ADAPTER,
                loggerFactory = loggerFactory
            )
        )
    }

    /**
     * Builds an empty CancelCollectDataRequest directly and blocks until the reply, so the cancel
     * is answered before this returns.
     */
    override fun cancelCollectData() {
        logger.i("cancelCollectData")
        val deferred = CompletableDeferred<CancelCollectDataResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_COLLECT_DATA",
            CancelCollectDataRequest(),
            CancelCollectDataListener(
                deferred,
                CancelCollectDataResponse.ADAPTER,
                loggerFactory
            )
        )
        runBlocking { deferred.await() }
    }

    /**
     * Passes the caller's request through unchanged, with no factory step, and returns the printer
     * response that PrintToEmbeddedPrinterListener puts in the deferred.
     */
    override fun printToEmbeddedPrinter(request: PrintToEmbeddedPrinterRequest): PrintToEmbeddedPrinterResponse {
        logger.i("printToEmbeddedPrinter")
        val deferred = CompletableDeferred<PrintToEmbeddedPrinterResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "PRINT_TO_EMBEDDED_PRINTER",
            request,
            PrintToEmbeddedPrinterListener(
                deferred,
                PrintToEmbeddedPrinterResponse.ADAPTER,
                loggerFactory
            )
        )
        return runBlocking { deferred.await() }
    }

}
