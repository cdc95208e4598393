package com.stripe.stripeterminal.external.models

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice

/**
 * How the SDK reaches a reader: over Bluetooth, or over USB.
 */
interface ReaderConnection {
    interface Bluetooth : ReaderConnection {
        /**
         * Null when the Bluetooth device is no longer known.
         */
        val device: BluetoothDevice?
    }

    /**
     * Any USB connection; the hardware layer takes it as it is.
     */
    interface UsbParent : ReaderConnection

    interface Usb : UsbParent {
        val device: UsbDevice
        val deviceName: String
        val productName: String?
        val productId: Int
        val vendorId: Int
        val deviceId: Int
        val serialNumber: String?
    }
}
