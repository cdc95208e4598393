package com.stripe.core.hardware

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.stripe.stripeterminal.external.models.ReaderConnection

/**
 * Wraps an Android device in the reader connection that reaches it.
 */
interface ReaderConnectionMaker {
    fun createUsbConnection(device: UsbDevice): ReaderConnection.Usb

    fun createBluetoothConnection(device: BluetoothDevice): ReaderConnection.Bluetooth
}
