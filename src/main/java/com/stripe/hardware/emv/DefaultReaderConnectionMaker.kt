/*
 * Adapts Android USB and Bluetooth device handles into ReaderConnection objects by wrapping each
 * given device in an anonymous object, with no state shared between calls.
 */
package com.stripe.hardware.emv

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.ReaderConnectionMaker
import com.stripe.stripeterminal.external.models.ReaderConnection

/**
 * Basic implementation of the ReaderConnectionMaker.
 */
class DefaultReaderConnectionMaker : ReaderConnectionMaker {
    /**
     * Apart from device, each USB property is a getter, so it reads the UsbDevice again on every
     * access instead of keeping a value from creation time.
     */
    override fun createUsbConnection(device: UsbDevice): ReaderConnection.Usb {
        return object : ReaderConnection.Usb {
            override val device = device
            override val deviceName: String get() = device.deviceName
            override val productName: String? get() = device.productName
            override val productId: Int get() = device.productId
            override val vendorId: Int get() = device.vendorId
            override val deviceId: Int get() = device.deviceId
            override val serialNumber: String? get() = device.serialNumber
        }
    }

    /**
     * The Bluetooth connection exposes only the captured device itself.
     */
    override fun createBluetoothConnection(device: BluetoothDevice): ReaderConnection.Bluetooth {
        return object : ReaderConnection.Bluetooth {
            override val device: BluetoothDevice
                get() = device
        }
    }
}
