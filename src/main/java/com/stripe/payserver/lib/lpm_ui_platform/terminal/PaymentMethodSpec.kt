/*
 * Defines the protobuf messages, in Wire form, that describe how a terminal payment method is
 * shown and confirmed. A top-level spec holds a type string, a selector icon, a next-action spec
 * and a localization bundle. Nested messages hold the icon's light and dark images and a
 * confirm-response status that may carry a confirm-on-mobile-device action. Each message is
 * immutable and pairs with a mutable Builder, reached through newBuilder or the companion build
 * lambda, and with a companion ADAPTER that sizes, encodes, decodes and redacts it. The outer
 * adapter hands every present nested field to that type's own ADAPTER under its tag, and decoding
 * mirrors this by dispatching on each tag read. Unrecognised tags are kept as unknownFields so
 * they survive a decode and re-encode, while redact drops them.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The tags 1 to 4 in these WireField annotations must match the tags used by ADAPTER below.
 * OMIT_IDENTITY means an empty type or a null nested message is left off the wire rather than
 * written as a default value.
 */
class PaymentMethodSpec(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    @JvmField
    val type: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}SelectorIcon#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "selectorIcon",
        schemaIndex = 1
    )
    @JvmField
    val selector_icon: PaymentMethodSpec.SelectorIcon? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}NextActionSpec#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "nextActionSpec",
        schemaIndex = 2
    )
    @JvmField
    val next_action_spec: PaymentMethodSpec.NextActionSpec? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.LocalizationBundle#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "localizationBundle",
        schemaIndex = 3
    )
    @JvmField
    val localization_bundle: LocalizationBundle? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PaymentMethodSpec, PaymentMethodSpec.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies every field plus the retained unknown bytes, so building the returned builder without
     * changes gives an instance equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.type = type
        builder.selector_icon = selector_icon
        builder.next_action_spec = next_action_spec
        builder.localization_bundle = localization_bundle
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown bytes take part in equality. Two specs with identical known fields but different
     * unrecognised wire data are therefore not equal. Nested messages are compared through their
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PaymentMethodSpec) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (selector_icon != other.selector_icon) return false
        if (next_action_spec != other.next_action_spec) return false
        if (localization_bundle != other.localization_bundle) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field and uses 0 as the not-yet-computed marker,
     * so a hash that happens to compute to 0 is recomputed on every call. Each step multiplies by
     * 37 and adds the next field's hash, with a null field adding 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Worked example: if unknownFields hashed to 1, type hashed to 2 and the other three
            // fields were null, result goes 1*37+2 = 39, then 39*37 = 1443, 1443*37 = 53391,
            // 53391*37 = 1975467.
            result = result * 37 + type.hashCode()
            result = result * 37 + (selector_icon?.hashCode() ?: 0)
            result = result * 37 + (next_action_spec?.hashCode() ?: 0)
            result = result * 37 + (localization_bundle?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * type is always listed, run through sanitize, even when it is empty. Nested messages appear
     * only when set and print through their own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=${sanitize(type)}"""
        if (selector_icon != null) result += """selector_icon=$selector_icon"""
        if (next_action_spec != null) result += """next_action_spec=$next_action_spec"""
        if (localization_bundle != null) result += """localization_bundle=$localization_bundle"""
        return result.joinToString(prefix = "PaymentMethodSpec{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, and nested messages are shared by reference,
     * not copied. Passing unknownFields = ByteString.EMPTY drops retained unknown data, as redact
     * does.
     */
    fun copy(
        type: String = this.type,
        selector_icon: PaymentMethodSpec.SelectorIcon? = this.selector_icon,
        next_action_spec: PaymentMethodSpec.NextActionSpec? = this.next_action_spec,
        localization_bundle: LocalizationBundle? = this.localization_bundle,
        unknownFields: ByteString = this.unknownFields
    ): PaymentMethodSpec = PaymentMethodSpec(type, selector_icon, next_action_spec,
        localization_bundle, unknownFields)

    /**
     * Holds two optional image resources, one per theme, under tags 1 and 2. Either or both may be
     * null, and a null image is left out of the encoding.
     */
    class SelectorIcon(
        @field:WireField(
            tag = 1,
            adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ImageResource#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "lightThemePng",
            schemaIndex = 0
        )
        @JvmField
        val light_theme_png: ImageResource? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ImageResource#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "darkThemePng",
            schemaIndex = 1
        )
        @JvmField
        val dark_theme_png: ImageResource? = null,
        unknownFields: ByteString = ByteString.EMPTY
    ) : Message<SelectorIcon, SelectorIcon.Builder>(ADAPTER, unknownFields) {
        // Carries both images and the unknown bytes over, so the builder can change one theme's
        // image and keep the rest.
        override fun newBuilder(): Builder {
            val builder = Builder()
            builder.light_theme_png = light_theme_png
            builder.dark_theme_png = dark_theme_png
            builder.addUnknownFields(unknownFields)
            return builder
        }

        // Compares unknown bytes first, then each image through ImageResource's equals.
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is SelectorIcon) return false
            if (unknownFields != other.unknownFields) return false
            if (light_theme_png != other.light_theme_png) return false
            if (dark_theme_png != other.dark_theme_png) return false
            return true
        }

        // Same lazy caching as the outer message. With both images null the result is
        // unknownFields' hash multiplied by 37 twice, that is by 1369.
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (light_theme_png?.hashCode() ?: 0)
                result = result * 37 + (dark_theme_png?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        // Null images are skipped, so an icon with neither image set prints as SelectorIcon{}.
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (light_theme_png != null) result += """light_theme_png=$light_theme_png"""
            if (dark_theme_png != null) result += """dark_theme_png=$dark_theme_png"""
            return result.joinToString(prefix = "SelectorIcon{", separator = ", ", postfix = "}")
        }

        // Returns a new icon and keeps any image not passed as an argument.
        fun copy(
            light_theme_png: ImageResource? = this.light_theme_png,
            dark_theme_png: ImageResource? = this.dark_theme_png,
            unknownFields: ByteString = this.unknownFields
        ): SelectorIcon = SelectorIcon(light_theme_png, dark_theme_png, unknownFields)

        // Mutable staging for SelectorIcon. Fields start null, and each setter returns the builder
        // so calls can be chained.
        class Builder : Message.Builder<SelectorIcon, Builder>() {
            @JvmField
            var light_theme_png: ImageResource? = null

            @JvmField
            var dark_theme_png: ImageResource? = null

            fun light_theme_png(light_theme_png: ImageResource?): Builder {
                this.light_theme_png = light_theme_png
                return this
            }

            fun dark_theme_png(dark_theme_png: ImageResource?): Builder {
                this.dark_theme_png = dark_theme_png
                return this
            }

            // Combines the current images with any unknown bytes added through addUnknownFields,
            // for example by newBuilder.
            override fun build(): SelectorIcon = SelectorIcon(light_theme_png, dark_theme_png,
                buildUnknownFields())
        }

        companion object {
            /**
             * LENGTH_DELIMITED because an embedded message is written as a length prefix followed
             * by its bytes. The type URL and proto path are the schema metadata that Wire keeps
             * for this message.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<SelectorIcon> = object : ProtoAdapter<SelectorIcon>(
                FieldEncoding.LENGTH_DELIMITED,
                SelectorIcon::class,
                "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.SelectorIcon",
                PROTO_3,
                null,
                "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
            ) {
                // Must count exactly what encode writes, under the same null checks, plus the raw
                // unknown bytes. The enclosing message uses this number as its length prefix, so a
                // mismatch would corrupt the surrounding encoding.
                override fun encodedSize(value: SelectorIcon): Int {
                    var size = value.unknownFields.size
                    if (value.light_theme_png != null) size += ImageResource.ADAPTER.encodedSizeWithTag(1, value.light_theme_png)
                    if (value.dark_theme_png != null) size += ImageResource.ADAPTER.encodedSizeWithTag(2, value.dark_theme_png)
                    return size
                }

                // Writes known fields in ascending tag order and appends the unknown bytes last.
                override fun encode(writer: ProtoWriter, value: SelectorIcon) {
                    if (value.light_theme_png != null) ImageResource.ADAPTER.encodeWithTag(writer, 1, value.light_theme_png)
                    if (value.dark_theme_png != null) ImageResource.ADAPTER.encodeWithTag(writer, 2, value.dark_theme_png)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so the calls run in the
                // opposite order: unknown bytes, then tag 2, then tag 1. This yields the same byte
                // layout as the forward encoder.
                override fun encode(writer: ReverseProtoWriter, value: SelectorIcon) {
                    writer.writeBytes(value.unknownFields)
                    if (value.dark_theme_png != null) ImageResource.ADAPTER.encodeWithTag(writer, 2, value.dark_theme_png)
                    if (value.light_theme_png != null) ImageResource.ADAPTER.encodeWithTag(writer, 1, value.light_theme_png)
                }

                // Starts both images as null so an absent tag leaves the field unset. forEachTag
                // visits each field in the message and returns the bytes that readUnknownField
                // gathered for any tag other than 1 or 2. If a tag appears twice, the later value
                // replaces the earlier one.
                override fun decode(reader: ProtoReader): SelectorIcon {
                    var light_theme_png: ImageResource? = null
                    var dark_theme_png: ImageResource? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> light_theme_png = ImageResource.ADAPTER.decode(reader)
                            2 -> dark_theme_png = ImageResource.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return SelectorIcon(
                        light_theme_png = light_theme_png,
                        dark_theme_png = dark_theme_png,
                        unknownFields = unknownFields
                    )
                }

                // Redacts each present image through ImageResource's adapter and discards the
                // unknown bytes, so the result carries only fields this adapter knows.
                override fun redact(value: SelectorIcon): SelectorIcon = value.copy(
                    light_theme_png = value.light_theme_png?.let(ImageResource.ADAPTER::redact),
                    dark_theme_png = value.dark_theme_png?.let(ImageResource.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Supports SelectorIcon.build { dark_theme_png = ... } by applying the lambda to a
             * fresh Builder and building it.
             */
            fun build(body: Builder.() -> Unit): SelectorIcon = Builder().apply(body).build()

            private const val serialVersionUID: Long = 0L
        }
    }

    /**
     * Wraps at most one ConfirmResponseStatusSpec under tag 1. Absence is represented by null and
     * is left off the wire.
     */
    class NextActionSpec(
        @field:WireField(
            tag = 1,
            adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}NextActionSpec${'$'}ConfirmResponseStatusSpec#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "confirmResponseStatusSpecs",
            schemaIndex = 0
        )
        @JvmField
        val confirm_response_status_specs: NextActionSpec.ConfirmResponseStatusSpec? = null,
        unknownFields: ByteString = ByteString.EMPTY
    ) : Message<NextActionSpec, NextActionSpec.Builder>(ADAPTER, unknownFields) {
        /**
         * Carries the status spec and the unknown bytes over into a new builder.
         */
        override fun newBuilder(): Builder {
            val builder = Builder()
            builder.confirm_response_status_specs = confirm_response_status_specs
            builder.addUnknownFields(unknownFields)
            return builder
        }

        /**
         * Unknown bytes and the nested status spec must both match for two instances to be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is NextActionSpec) return false
            if (unknownFields != other.unknownFields) return false
            if (confirm_response_status_specs != other.confirm_response_status_specs) return false
            return true
        }

        /**
         * With the status spec null, the result is the unknown bytes' hash times 37. Otherwise the
         * status spec's hash is added to that product.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (confirm_response_status_specs?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        /**
         * Prints NextActionSpec{} when the status spec is unset.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (confirm_response_status_specs != null)
                result += """confirm_response_status_specs=$confirm_response_status_specs"""
            return result.joinToString(prefix = "NextActionSpec{", separator = ", ", postfix = "}")
        }

        /**
         * Returns a new instance and keeps the current status spec and unknown bytes unless they
         * are given.
         */
        fun copy(
            confirm_response_status_specs: NextActionSpec.ConfirmResponseStatusSpec? =
                this.confirm_response_status_specs,
            unknownFields: ByteString = this.unknownFields
        ): NextActionSpec = NextActionSpec(confirm_response_status_specs, unknownFields)

        /**
         * Mutable staging for NextActionSpec. The status spec starts null.
         */
        class Builder : Message.Builder<NextActionSpec, Builder>() {
            @JvmField
            var confirm_response_status_specs: NextActionSpec.ConfirmResponseStatusSpec? = null

            // Accepts null, which clears the field so it is not encoded.
            fun confirm_response_status_specs(
                confirm_response_status_specs: NextActionSpec.ConfirmResponseStatusSpec?
            ): Builder {
                this.confirm_response_status_specs = confirm_response_status_specs
                return this
            }

            // Pairs the staged status spec with the builder's collected unknown bytes.
            override fun build(): NextActionSpec = NextActionSpec(confirm_response_status_specs,
                buildUnknownFields())
        }

        companion object {
            /**
             * Same metadata layout as the sibling adapters: length-delimited, proto3, with its own
             * type URL.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<NextActionSpec> = object : ProtoAdapter<NextActionSpec>(
                FieldEncoding.LENGTH_DELIMITED,
                NextActionSpec::class,
                "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.NextActionSpec",
                PROTO_3,
                null,
                "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
            ) {
                // The size is the unknown bytes plus, when present, tag 1 with the nested spec's
                // own length-prefixed size.
                override fun encodedSize(value: NextActionSpec): Int {
                    var size = value.unknownFields.size
                    if (value.confirm_response_status_specs != null) size +=
                            NextActionSpec.ConfirmResponseStatusSpec.ADAPTER.encodedSizeWithTag(1, value.confirm_response_status_specs)
                    return size
                }

                // Tag 1 goes first, then the unknown bytes, in the same order that encodedSize
                // counts them.
                override fun encode(writer: ProtoWriter, value: NextActionSpec) {
                    if (value.confirm_response_status_specs != null)
                        NextActionSpec.ConfirmResponseStatusSpec.ADAPTER.encodeWithTag(writer, 1, value.confirm_response_status_specs)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse order of the forward encoder, so both writers produce identical bytes.
                override fun encode(writer: ReverseProtoWriter, value: NextActionSpec) {
                    writer.writeBytes(value.unknownFields)
                    if (value.confirm_response_status_specs != null)
                        NextActionSpec.ConfirmResponseStatusSpec.ADAPTER.encodeWithTag(writer, 1, value.confirm_response_status_specs)
                }

                // The field stays null unless tag 1 is read. Other tags are kept in the returned
                // unknown bytes, and a repeated tag 1 overwrites the earlier value.
                override fun decode(reader: ProtoReader): NextActionSpec {
                    var confirm_response_status_specs:
                            NextActionSpec.ConfirmResponseStatusSpec? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> confirm_response_status_specs =
                                    NextActionSpec.ConfirmResponseStatusSpec.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return NextActionSpec(
                        confirm_response_status_specs = confirm_response_status_specs,
                        unknownFields = unknownFields
                    )
                }

                // Redacts the nested status spec through its own adapter and drops the unknown
                // bytes.
                override
                fun redact(value: NextActionSpec): NextActionSpec = value.copy(
                    confirm_response_status_specs = value.confirm_response_status_specs?.let(NextActionSpec.ConfirmResponseStatusSpec.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Builder lambda shortcut, as on the other messages.
             */
            fun build(body: Builder.() -> Unit): NextActionSpec = Builder().apply(body).build()

            private const val serialVersionUID: Long = 0L
        }

        /**
         * Its one field belongs to the oneof action_type, so the WireField carries oneofName and
         * no OMIT_IDENTITY label. Presence is signalled only by a non-null value, and a set but
         * empty ConfirmOnMobileDevice is still written as tag 1 with length 0.
         */
        class ConfirmResponseStatusSpec(
            @field:WireField(
                tag = 1,
                adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ConfirmOnMobileDevice#ADAPTER",
                jsonName = "confirmOnMobileDevice",
                oneofName = "action_type",
                schemaIndex = 0
            )
            @JvmField
            val confirm_on_mobile_device: ConfirmOnMobileDevice? = null,
            unknownFields: ByteString = ByteString.EMPTY
        ) :
                Message<ConfirmResponseStatusSpec, ConfirmResponseStatusSpec.Builder>(ADAPTER, unknownFields) {
            /**
             * Copies the oneof member and the unknown bytes into a new builder.
             */
            override fun newBuilder(): Builder {
                val builder = Builder()
                builder.confirm_on_mobile_device = confirm_on_mobile_device
                builder.addUnknownFields(unknownFields)
                return builder
            }

            /**
             * Equal only when the unknown bytes and the oneof member both match.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is ConfirmResponseStatusSpec) return false
                if (unknownFields != other.unknownFields) return false
                if (confirm_on_mobile_device != other.confirm_on_mobile_device) return false
                return true
            }

            /**
             * Lazily cached like the others. A null oneof member adds 0 after the multiply by 37.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + (confirm_on_mobile_device?.hashCode() ?: 0)
                    hashCode = result
                }
                return result
            }

            /**
             * Prints ConfirmResponseStatusSpec{} when no action is set.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                if (confirm_on_mobile_device != null)
                    result += """confirm_on_mobile_device=$confirm_on_mobile_device"""
                return result.joinToString(prefix = "ConfirmResponseStatusSpec{", separator = ", ", postfix = "}")
            }

            /**
             * Returns a new instance and keeps the current action and unknown bytes unless they
             * are given.
             */
            fun copy(
                confirm_on_mobile_device: ConfirmOnMobileDevice? = this.confirm_on_mobile_device,
                unknownFields: ByteString = this.unknownFields
            ): ConfirmResponseStatusSpec =
                ConfirmResponseStatusSpec(confirm_on_mobile_device, unknownFields)

            /**
             * Mutable staging for the oneof member, which starts null.
             */
            class Builder : Message.Builder<ConfirmResponseStatusSpec, Builder>() {
                @JvmField
                var confirm_on_mobile_device: ConfirmOnMobileDevice? = null

                fun confirm_on_mobile_device(confirm_on_mobile_device: ConfirmOnMobileDevice?):
                        Builder {
                    this.confirm_on_mobile_device = confirm_on_mobile_device
                    return this
                }

                // Builds from the staged action and the collected unknown bytes.
                override fun build(): ConfirmResponseStatusSpec =
                    ConfirmResponseStatusSpec(confirm_on_mobile_device, buildUnknownFields())
            }

            companion object {
                /**
                 * Adapter for the oneof wrapper, with the same encoding and syntax as its parents.
                 */
                @JvmField
                val ADAPTER: ProtoAdapter<ConfirmResponseStatusSpec> =
                    object : ProtoAdapter<ConfirmResponseStatusSpec>(
                    FieldEncoding.LENGTH_DELIMITED,
                    ConfirmResponseStatusSpec::class,
                    "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.NextActionSpec.ConfirmResponseStatusSpec",
                    PROTO_3,
                    null,
                    "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
                ) {
                    // No null check precedes this call, unlike the sibling adapters. The value
                    // goes straight to encodedSizeWithTag, which in Wire counts a null value as 0
                    // bytes, so an unset oneof adds nothing.
                    override fun encodedSize(value: ConfirmResponseStatusSpec): Int {
                        var size = value.unknownFields.size
                        size += ConfirmOnMobileDevice.ADAPTER.encodedSizeWithTag(1, value.confirm_on_mobile_device)
                        return size
                    }

                    // encodeWithTag likewise writes nothing for a null value, so an unset action
                    // produces only the unknown bytes.
                    override fun encode(writer: ProtoWriter, value: ConfirmResponseStatusSpec) {
                        ConfirmOnMobileDevice.ADAPTER.encodeWithTag(writer, 1, value.confirm_on_mobile_device)
                        writer.writeBytes(value.unknownFields)
                    }

                    // Unknown bytes go first because the reverse writer prepends, which leaves tag
                    // 1 ahead of them in the output.
                    override fun encode(writer: ReverseProtoWriter, value: ConfirmResponseStatusSpec) {
                        writer.writeBytes(value.unknownFields)
                        ConfirmOnMobileDevice.ADAPTER.encodeWithTag(writer, 1, value.confirm_on_mobile_device)
                    }

                    // Reads tag 1 into the oneof member. Any other tag is kept as unknown bytes,
                    // and a repeated tag 1 keeps the last value.
                    override fun decode(reader: ProtoReader): ConfirmResponseStatusSpec {
                        var confirm_on_mobile_device: ConfirmOnMobileDevice? = null
                        val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> confirm_on_mobile_device = ConfirmOnMobileDevice.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                        }
                        return ConfirmResponseStatusSpec(
                                confirm_on_mobile_device = confirm_on_mobile_device,
                        unknownFields = unknownFields
                    )
                    }

                    // Redacts the action through ConfirmOnMobileDevice's adapter when set and
                    // clears the unknown bytes.
                    override
                    fun redact(value: ConfirmResponseStatusSpec): ConfirmResponseStatusSpec =
                            value.copy(
                        confirm_on_mobile_device = value.confirm_on_mobile_device?.let(ConfirmOnMobileDevice.ADAPTER::redact),
                        unknownFields = ByteString.EMPTY
                    )
                }

                /**
                 * Builder lambda shortcut for this message.
                 */
                fun build(body: Builder.() -> Unit): ConfirmResponseStatusSpec =
                    Builder().apply(body).build()

                private const val serialVersionUID: Long = 0L
            }
        }
    }

    companion object {
        /**
         * Root adapter. It delegates nested fields to the SelectorIcon, NextActionSpec and
         * LocalizationBundle adapters.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentMethodSpec> = object : ProtoAdapter<PaymentMethodSpec>(
            FieldEncoding.LENGTH_DELIMITED,
            PaymentMethodSpec::class,
            "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec",
            PROTO_3,
            null,
            "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
        ) {
            // Sums the unknown bytes and each present field's tag, length and payload. Example:
            // type "card" with nothing else set gives 1 tag byte + 1 length byte + 4 bytes = 6.
            override fun encodedSize(value: PaymentMethodSpec): Int {
                var size = value.unknownFields.size
                // An empty type is skipped because it is the proto3 default and costs zero bytes;
                // encode applies the same check.
                if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                if (value.selector_icon != null) size += PaymentMethodSpec.SelectorIcon.ADAPTER.encodedSizeWithTag(2, value.selector_icon)
                if (value.next_action_spec != null) size += PaymentMethodSpec.NextActionSpec.ADAPTER.encodedSizeWithTag(3, value.next_action_spec)
                if (value.localization_bundle != null) size += LocalizationBundle.ADAPTER.encodedSizeWithTag(4, value.localization_bundle)
                return size
            }

            // Ascending tags 1 to 4, each under the same presence check as encodedSize, then the
            // unknown bytes.
            override fun encode(writer: ProtoWriter, value: PaymentMethodSpec) {
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
                if (value.selector_icon != null) PaymentMethodSpec.SelectorIcon.ADAPTER.encodeWithTag(writer, 2, value.selector_icon)
                if (value.next_action_spec != null) PaymentMethodSpec.NextActionSpec.ADAPTER.encodeWithTag(writer, 3, value.next_action_spec)
                if (value.localization_bundle != null) LocalizationBundle.ADAPTER.encodeWithTag(writer, 4, value.localization_bundle)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer order: unknown bytes first, then tags 4 down to 1. For example, a
            // spec with a type and a bundle ends up as tag 1, then tag 4, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: PaymentMethodSpec) {
                writer.writeBytes(value.unknownFields)
                if (value.localization_bundle != null) LocalizationBundle.ADAPTER.encodeWithTag(writer, 4, value.localization_bundle)
                if (value.next_action_spec != null) PaymentMethodSpec.NextActionSpec.ADAPTER.encodeWithTag(writer, 3, value.next_action_spec)
                if (value.selector_icon != null) PaymentMethodSpec.SelectorIcon.ADAPTER.encodeWithTag(writer, 2, value.selector_icon)
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
            }

            // type starts as "" rather than null, so a message with no tag 1 decodes to the proto3
            // default. Nested fields start null for the same reason.
            override fun decode(reader: ProtoReader): PaymentMethodSpec {
                var type = ""
                var selector_icon: PaymentMethodSpec.SelectorIcon? = null
                var next_action_spec: PaymentMethodSpec.NextActionSpec? = null
                var localization_bundle: LocalizationBundle? = null
                // Any tag above 4, or one not listed, is kept through readUnknownField and
                // returned here as raw bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = ProtoAdapter.STRING.decode(reader)

                        2 -> selector_icon = PaymentMethodSpec.SelectorIcon.ADAPTER.decode(reader)

                        3 -> next_action_spec = PaymentMethodSpec.NextActionSpec.ADAPTER.decode(reader)

                        4 -> localization_bundle = LocalizationBundle.ADAPTER.decode(reader)

                        else -> reader.readUnknownField(tag)
                    }
                }
                // A repeated tag leaves only its last decoded value in these fields.
                return PaymentMethodSpec(
                    type = type,
                    selector_icon = selector_icon,
                    next_action_spec = next_action_spec,
                    localization_bundle = localization_bundle,
                    unknownFields = unknownFields
                )
            }

            // type is copied unchanged. Only the nested messages go through their adapters'
            // redact, and the unknown bytes are dropped.
            override fun redact(value: PaymentMethodSpec): PaymentMethodSpec = value.copy(
                selector_icon = value.selector_icon?.let(PaymentMethodSpec.SelectorIcon.ADAPTER::redact),
                next_action_spec = value.next_action_spec?.let(PaymentMethodSpec.NextActionSpec.ADAPTER::redact),
                localization_bundle = value.localization_bundle?.let(LocalizationBundle.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Supports PaymentMethodSpec.build { type = ...; selector_icon = ... } by applying the
         * lambda to a fresh Builder.
         */
        fun build(body: Builder.() -> Unit): PaymentMethodSpec = Builder().apply(body).build()

        private const val serialVersionUID: Long = 0L
    }

    /**
     * Defaults mirror the constructor, so an untouched builder holds an empty type and three null
     * nested messages.
     */
    class Builder : Message.Builder<PaymentMethodSpec, Builder>() {
        @JvmField
        var type: String = ""

        @JvmField
        var selector_icon: PaymentMethodSpec.SelectorIcon? = null

        @JvmField
        var next_action_spec: PaymentMethodSpec.NextActionSpec? = null

        @JvmField
        var localization_bundle: LocalizationBundle? = null

        /**
         * Takes a non-null String. Setting "" clears the field, which also keeps it off the wire.
         */
        fun type(type: String): Builder {
            this.type = type
            return this
        }

        /**
         * Null clears the icon, so encode writes no tag 2.
         */
        fun selector_icon(selector_icon: PaymentMethodSpec.SelectorIcon?): Builder {
            this.selector_icon = selector_icon
            return this
        }

        /**
         * Null clears the next-action spec, so encode writes no tag 3.
         */
        fun next_action_spec(next_action_spec: PaymentMethodSpec.NextActionSpec?): Builder {
            this.next_action_spec = next_action_spec
            return this
        }

        /**
         * Null clears the bundle, so encode writes no tag 4.
         */
        fun localization_bundle(localization_bundle: LocalizationBundle?): Builder {
            this.localization_bundle = localization_bundle
            return this
        }

        /**
         * Builds from the staged fields and the unknown bytes collected through addUnknownFields.
         */
        override fun build(): PaymentMethodSpec = PaymentMethodSpec(type, selector_icon,
            next_action_spec, localization_bundle, buildUnknownFields())
    }
}
