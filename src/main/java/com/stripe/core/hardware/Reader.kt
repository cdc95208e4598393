package com.stripe.core.hardware

import android.bluetooth.BluetoothDevice
import com.stripe.stripeterminal.external.models.ReaderConnection

/**
 * A reader as the hardware layer drives it: the kind of reader together with how it is reached.
 */
sealed class Reader {
    /**
     * A reader reached over Bluetooth at [device].
     */
    sealed class BluetoothReader : Reader() {
        abstract val device: BluetoothDevice

        data class Chipper1xReader(override val device: BluetoothDevice) : BluetoothReader()
        data class Chipper2xReader(override val device: BluetoothDevice) : BluetoothReader()
        data class StripeM2Reader(override val device: BluetoothDevice) : BluetoothReader()
        data class WisecubeReader(override val device: BluetoothDevice) : BluetoothReader()
        data class Wisepad3Reader(override val device: BluetoothDevice) : BluetoothReader()
    }

    /**
     * A reader reached over a serial link, or one with no Bluetooth- or USB-specific kind.
     */
    object SerialReader : Reader()

    /**
     * A reader reached over USB.
     */
    sealed class UsbReader : Reader() {
        data class Chipper2xReader(val connection: ReaderConnection.UsbParent) : UsbReader()
        data class StripeM2Reader(val connection: ReaderConnection.UsbParent) : UsbReader()
        data class WisecubeReader(val connection: ReaderConnection.UsbParent) : UsbReader()
        data class Wisepad3Reader(val connection: ReaderConnection.UsbParent) : UsbReader()
        data class Wisepad3SReader(val connection: ReaderConnection.UsbParent) : UsbReader()

        /**
         * A USB reader whose kind has no USB-specific reader.
         */
        object UnspecifiedUsbReader : UsbReader()
    }
}
