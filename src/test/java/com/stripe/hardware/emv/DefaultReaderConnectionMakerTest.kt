/*
 * Runs under Robolectric so that real UsbDevice and Bluetooth objects can be built in a JVM test.
 * One USB device and one Bluetooth device are built with known values and handed to
 * DefaultReaderConnectionMaker. The USB connection must keep the very device it was given and
 * report each field read from it; the Bluetooth connection must keep its device.
 */
package com.stripe.hardware.emv

import android.bluetooth.BluetoothManager
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultReaderConnectionMakerTest {
    @Test
    fun wrapsUsbAndBluetoothDevices() {
        // The USB builder reads the serial through this stub, so the device's serial comes back as
        // "SN-7".
        val serialReader = object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "SN-7"
        }
        // The vendor id comes before the product id here, and the check below reads them back in
        // the other order; the string arguments include the device path, maker, product name,
        // version and serial.
        val usb = UsbDevice.Builder(
            "/dev/bus/usb/001/002", 0x2341, 0x0043, 0, 0, 0, "Maker", "Reader",
            "1.0", emptyArray(), "SN-7", false, false, false, false, false,
        ).build(serialReader)
        // Robolectric's Bluetooth adapter hands out a device for any well-formed address without a
        // real radio.
        val bluetooth = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        .adapter.getRemoteDevice("00:11:22:33:AA:BB")
        val maker = DefaultReaderConnectionMaker()

        val usbConnection = maker.createUsbConnection(usb)
        // The connection holds the same device object, not a copy.
        assertSame(usb, usbConnection.device)
        // The device id is read from the built device, since the builder's arguments do not set it
        // here.
        assertEquals(
            listOf("/dev/bus/usb/001/002", "Reader", 0x0043, 0x2341, usb.deviceId, "SN-7"),
            with(usbConnection) { listOf(deviceName, productName, productId, vendorId, deviceId, serialNumber) },
        )
        assertSame(bluetooth, maker.createBluetoothConnection(bluetooth).device)
    }
}
