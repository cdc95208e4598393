/*
 * Holds one NFC collection event as a proto3 message with two enum fields: the kind of collection
 * and how it ended. Events are made through the constructor, the Builder or the companion build
 * block, and changed through copy or newBuilder. The companion ADAPTER serializes them and skips
 * any field equal to its zero-valued INVALID constant. Tags it does not recognise, and enum
 * numbers outside the known constants, are kept as unknownFields and written back out on encode,
 * so they survive a decode and re-encode. Each nested enum has its own EnumAdapter that maps wire
 * integers through fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Both fields default to their INVALID constant, which has value 0 and is the proto3 default, so
 * an event built with no arguments encodes to nothing beyond its unknown fields.
 */
class NfcEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.NfcEvent${'$'}CollectionType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "collectionType",
    schemaIndex = 0
  )
  @JvmField
  val collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.NfcEvent${'$'}CollectionResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "collectionResult",
    schemaIndex = 1
  )
  @JvmField
  val collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NfcEvent, NfcEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so calling build() on the result gives an event
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.collection_type = collection_type
    builder.collection_result = collection_result
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NfcEvent) return false
    // Unknown bytes count toward equality, so two events with the same enums but different unknown
    // fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (collection_type != other.collection_type) return false
    if (collection_result != other.collection_result) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed; a hash that
    // really comes out as 0 is recomputed on each call but stays the same.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is mixed in with a multiplier of 37 in declaration order, matching the fields
      // compared in equals.
      result = result * 37 + collection_type.hashCode()
      result = result * 37 + collection_result.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints enum names, for example NfcEvent{collection_type=COLLECTION_TYPE_NFC_UID,
   * collection_result=COLLECTION_RESULT_SUCCESS}; unknown fields are not shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """collection_type=$collection_type"""
    result += """collection_result=$collection_result"""
    return result.joinToString(prefix = "NfcEvent{", separator = ", ", postfix = "}")
  }

  fun copy(
    collection_type: CollectionType = this.collection_type,
    collection_result: CollectionResult = this.collection_result,
    unknownFields: ByteString = this.unknownFields
  ): NfcEvent = NfcEvent(collection_type, collection_result, unknownFields)

  class Builder : Message.Builder<NfcEvent, Builder>() {
    @JvmField
    var collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID

    @JvmField
    var collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID

    fun collection_type(collection_type: CollectionType): Builder {
      this.collection_type = collection_type
      return this
    }

    fun collection_result(collection_result: CollectionResult): Builder {
      this.collection_result = collection_result
      return this
    }

    // buildUnknownFields gathers the bytes added through addUnknownFields, such as those carried
    // over by newBuilder.
    override fun build(): NfcEvent {
      return NfcEvent(
        collection_type = collection_type,
        collection_result = collection_result,
        unknownFields = buildUnknownFields()
      )
    }
  }

  enum class CollectionType(
    override val `value`: Int
  ) : WireEnum {
    COLLECTION_TYPE_INVALID(0),
    COLLECTION_TYPE_NFC_UID(1),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CollectionType> = object : EnumAdapter<CollectionType>(
          CollectionType::class,
          Syntax.PROTO_3,
          CollectionType.COLLECTION_TYPE_INVALID
      ) {
        // When fromValue returns null, the adapter's decode throws EnumConstantNotFoundException,
        // which the message decode below catches.
        override fun fromValue(`value`: Int) = CollectionType.fromValue(`value`)
      }

      @JvmStatic
      fun fromValue(`value`: Int): CollectionType? = when (`value`) {
        0 -> COLLECTION_TYPE_INVALID
        1 -> COLLECTION_TYPE_NFC_UID
        else -> null
      }
    }
  }

  enum class CollectionResult(
    override val `value`: Int
  ) : WireEnum {
    COLLECTION_RESULT_INVALID(0),
    COLLECTION_RESULT_SUCCESS(1),
    COLLECTION_RESULT_CANCELLED(2),
    COLLECTION_RESULT_FAILURE(3),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CollectionResult> = object : EnumAdapter<CollectionResult>(
          CollectionResult::class,
          Syntax.PROTO_3,
          CollectionResult.COLLECTION_RESULT_INVALID
      ) {
        override fun fromValue(`value`: Int) = CollectionResult.fromValue(`value`)
      }

      @JvmStatic
      fun fromValue(`value`: Int): CollectionResult? = when (`value`) {
        0 -> COLLECTION_RESULT_INVALID
        1 -> COLLECTION_RESULT_SUCCESS
        2 -> COLLECTION_RESULT_CANCELLED
        3 -> COLLECTION_RESULT_FAILURE
        else -> null
      }
    }
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<NfcEvent> = object : ProtoAdapter<NfcEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      NfcEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.NfcEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      override fun encodedSize(`value`: NfcEvent): Int {
        var size = 0
        size += value.unknownFields.size
        // Mirrors encode so the sizes agree; for example COLLECTION_TYPE_NFC_UID (value 1) on tag
        // 1 adds two bytes, one for the key and one for the varint.
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) size += CollectionType.ADAPTER.encodedSizeWithTag(1, value.collection_type)
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) size += CollectionResult.ADAPTER.encodedSizeWithTag(2, value.collection_result)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NfcEvent) {
        // The forward writer emits tag 1, then tag 2, then the unknown bytes last.
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) CollectionType.ADAPTER.encodeWithTag(writer, 1, value.collection_type)
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) CollectionResult.ADAPTER.encodeWithTag(writer, 2, value.collection_result)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NfcEvent) {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to give
        // the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) CollectionResult.ADAPTER.encodeWithTag(writer, 2, value.collection_result)
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) CollectionType.ADAPTER.encodeWithTag(writer, 1, value.collection_type)
      }

      override fun decode(reader: ProtoReader): NfcEvent {
        var collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID
        var collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID
        // forEachTag returns the bytes recorded through readUnknownField and addUnknownField while
        // it walks every tag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              collection_type = CollectionType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unknown number, for example 7 on tag 1, leaves collection_type as INVALID and
              // keeps 7 as an unknown varint, so re-encoding writes it back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              collection_result = CollectionResult.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return NfcEvent(
          collection_type = collection_type,
          collection_result = collection_result,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes; both enum fields are kept as they are.
      override fun redact(`value`: NfcEvent): NfcEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets callers write NfcEvent.build { collection_type = CollectionType.COLLECTION_TYPE_NFC_UID
     * }, with any field left unset staying at its INVALID default.
     */
    inline fun build(body: Builder.() -> Unit): NfcEvent = NfcEvent.Builder()
        .apply(body).build()
  }
}
