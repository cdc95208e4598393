/*
 * Listeners that turn the handoff service's answers to the reader lifecycle calls into results.
 * Activation, discovery, cancel-collect-data and printing complete their deferred with the decoded
 * answer unchanged. The get and set settings listeners each build a ReaderSettings from
 * text_to_speech_via_speakers. Data collection uses a callback instead of a deferred and, like the
 * other listeners, gets decode failures as UNEXPECTED_SDK_ERROR through onError.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CancelCollectDataResponse
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

// The listeners of the reader lifecycle calls.

class ActivateReaderListener(
    deferred: CompletableDeferred<ActivateTerminalResponse>,
    adapter: ProtoAdapter<ActivateTerminalResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<ActivateTerminalResponse>(deferred, adapter, loggerFactory)

/**
 * The caller gets the raw discovery answer and turns it into reader models itself.
 */
class DiscoverReadersListener(
    deferred: CompletableDeferred<DiscoverReadersResponse>,
    adapter: ProtoAdapter<DiscoverReadersResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<DiscoverReadersResponse>(deferred, adapter, loggerFactory)

/**
 * Completes with the settings the reader reports after the change.
 */
class SetReaderSettingsListener(
    deferred: CompletableDeferred<ReaderSettings>,
    private val remoteReaderController: HandoffReaderController,
    adapter: ProtoAdapter<SetReaderSettingsResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<ReaderSettings, SetReaderSettingsResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ReaderSettings(textToSpeechViaSpeakers = it.text_to_speech_via_speakers) },
)

/**
 * Maps the reported setting exactly as SetReaderSettingsListener does, so both calls yield the
 * same ReaderSettings shape.
 */
class GetReaderSettingsListener(
    deferred: CompletableDeferred<ReaderSettings>,
    private val remoteReaderController: HandoffReaderController,
    adapter: ProtoAdapter<GetReaderSettingsResponse>,
    loggerFactory: LoggerFactory,
) : DeferredListener<ReaderSettings, GetReaderSettingsResponse>(
    deferred,
    adapter,
    loggerFactory,
    { ReaderSettings(textToSpeechViaSpeakers = it.text_to_speech_via_speakers) },
)

/**
 * Hands the collected data to [onDataCollected], a failure to [onFailure].
 */
class CollectDataListener(
    private val onDataCollected: (CollectedDataResult) -> Unit,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryCollectDataResponse>,
    loggerFactory: LoggerFactory,
) : HandoffListener<QueryCollectDataResponse>(adapter, loggerFactory) {
    // Runs only after the answer decodes; a decode failure goes to onError instead.
    override fun onAnswer(response: QueryCollectDataResponse) {
        // Copies collected_data_id and type as given, without the required check the intent
        // listeners apply to their fields.
        onDataCollected(CollectedDataResult(id = response.collected_data_id, type = response.type))
    }

    // Reached for a failed request, an undecodable answer, or a NOT_CONNECTED_TO_READER failure
    // when the client disconnects or unbinds.
    override fun onError(error: TerminalException) {
        logger.i("onError", "errorCode" to error.errorCode)
        // The exception is forwarded unchanged, so the callback sees the service's error code and
        // message.
        onFailure(error)
    }
}

/**
 * Completes with the decoded cancel answer; success has to be read from its fields.
 */
class CancelCollectDataListener(
    deferred: CompletableDeferred<CancelCollectDataResponse>,
    adapter: ProtoAdapter<CancelCollectDataResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<CancelCollectDataResponse>(deferred, adapter, loggerFactory)

/**
 * The caller gets the raw print answer; no status is checked here.
 */
class PrintToEmbeddedPrinterListener(
    deferred: CompletableDeferred<PrintToEmbeddedPrinterResponse>,
    adapter: ProtoAdapter<PrintToEmbeddedPrinterResponse>,
    loggerFactory: LoggerFactory,
) : AnswerListener<PrintToEmbeddedPrinterResponse>(deferred, adapter, loggerFactory)
