/*
 * Tests how DefaultReaderProvider turns the TerminalStatusManager's active reader into a hardware
 * Reader. Each get() reads the active reader at that moment, so readerFor sets it first and then
 * asks. The result depends on the device type and on the connection, which is one of four cases:
 * Bluetooth with a device, a USB parent, Bluetooth without a device, or no connection.
 */
package com.stripe.stripeterminal

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import com.stripe.core.hardware.Reader.BluetoothReader
import com.stripe.core.hardware.Reader.SerialReader
import com.stripe.core.hardware.Reader.UsbReader
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderConnection
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultReaderProviderTest {
    private val statusManager = TerminalStatusManager()
    private val provider = DefaultReaderProvider(statusManager)
    /**
     * Robolectric's BluetoothManager supplies a real BluetoothDevice for a fixed address. The same
     * device is used in both the connection and the expected readers.
     */
    private val device = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        .adapter.getRemoteDevice("00:11:22:33:AA:BB")

    private fun bluetooth(device: BluetoothDevice?) = object : ReaderConnection.Bluetooth {
        override val device = device
    }

    private fun readerFor(type: DeviceType, connection: ReaderConnection?): com.stripe.core.hardware.Reader? {
        statusManager.activeReader = Reader(deviceType = type, connection = connection)
        return provider.get()
    }

    @Test
    fun mapsActiveBluetoothReader() {
        // With no active reader set, get() returns null.
        assertNull(provider.get())
        assertEquals(BluetoothReader.Wisepad3Reader(device), readerFor(DeviceType.WISEPAD_3, bluetooth(device)))
    }

    @Test
    fun mapsEachDeviceTypeAndConnectionKind() {
        val usb = object : ReaderConnection.UsbParent {}
        // Any DeviceType missing from one of these maps expects the fallback in the loop. For
        // example, CHIPPER_1X has no USB entry and WISEPAD_3S has no Bluetooth entry.
        val bluetoothReaders = mapOf(
            DeviceType.CHIPPER_1X to BluetoothReader.Chipper1xReader(device),
            DeviceType.CHIPPER_2X to BluetoothReader.Chipper2xReader(device),
            DeviceType.STRIPE_M2 to BluetoothReader.StripeM2Reader(device),
            DeviceType.WISECUBE to BluetoothReader.WisecubeReader(device),
            DeviceType.WISEPAD_3 to BluetoothReader.Wisepad3Reader(device),
        )
        val usbReaders = mapOf(
            DeviceType.CHIPPER_2X to UsbReader.Chipper2xReader(usb),
            DeviceType.STRIPE_M2 to UsbReader.StripeM2Reader(usb),
            DeviceType.WISECUBE to UsbReader.WisecubeReader(usb),
            DeviceType.WISEPAD_3 to UsbReader.Wisepad3Reader(usb),
            DeviceType.WISEPAD_3S to UsbReader.Wisepad3SReader(usb),
        )
        for (type in DeviceType.entries) {
            // Bluetooth falls back to SerialReader and USB falls back to UnspecifiedUsbReader.
            // With those fallbacks the loop checks every DeviceType entry in all four connection
            // cases.
            assertEquals(bluetoothReaders[type] ?: SerialReader, readerFor(type, bluetooth(device)))
            assertEquals(usbReaders[type] ?: UsbReader.UnspecifiedUsbReader, readerFor(type, usb))
            // A Bluetooth connection without a device, or no connection at all, is serial.
            assertEquals(SerialReader, readerFor(type, bluetooth(null)))
            assertEquals(SerialReader, readerFor(type, null))
        }
    }
}
