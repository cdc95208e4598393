/*
 * Turns the status manager's active reader into a hardware Reader description. get() first tries a
 * Bluetooth connection that has a device, then a USB parent connection, and picks a variant by
 * device type in each. Any other connection yields SerialReader, and no active reader yields null.
 * The nested returns leave get() directly, so the first matching branch wins.
 */
package com.stripe.stripeterminal

import com.stripe.core.hardware.Reader
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ReaderConnection
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal class DefaultReaderProvider(
  private val statusManager: TerminalStatusManager,
) : ReaderProvider {
  override fun get(): Reader? {
    // The inner returns exit get() itself, not just the let; when there is no active reader the
    // whole let is skipped and get() returns null.
    return statusManager.activeReader?.let { reader ->
      (reader.connection as? ReaderConnection.Bluetooth)?.device?.let { device ->
        return when (reader.deviceType) {
          // Example: an active WISEPAD_3 on Bluetooth with device d gives
          // Reader.BluetoothReader.Wisepad3Reader(d); types with no Bluetooth variant fall to
          // SerialReader.
          DeviceType.CHIPPER_1X -> Reader.BluetoothReader.Chipper1xReader(device)
          DeviceType.CHIPPER_2X -> Reader.BluetoothReader.Chipper2xReader(device)
          DeviceType.STRIPE_M2 -> Reader.BluetoothReader.StripeM2Reader(device)
          DeviceType.WISECUBE -> Reader.BluetoothReader.WisecubeReader(device)
          DeviceType.WISEPAD_3 -> Reader.BluetoothReader.Wisepad3Reader(device)
          // This when has no else, so adding a DeviceType constant stops compilation here until it
          // is placed in a branch.
          DeviceType.VERIFONE_V660P,
          DeviceType.VERIFONE_M425,
          DeviceType.VERIFONE_M450,
          DeviceType.VERIFONE_P630,
          DeviceType.VERIFONE_UX700,
          DeviceType.TAP_TO_PAY_DEVICE,
          DeviceType.VERIFONE_P400,
          DeviceType.WISEPAD_3S,
          DeviceType.WISEPOS_E,
          DeviceType.WISEPOS_E_DEVKIT,
          DeviceType.ETNA,
          DeviceType.STRIPE_S700,
          DeviceType.STRIPE_S700_DEVKIT,
          DeviceType.STRIPE_S710,
          DeviceType.STRIPE_S710_DEVKIT,
          DeviceType.UNKNOWN,
          -> Reader.SerialReader
        }
      }
      (reader.connection as? ReaderConnection.UsbParent)?.let { usbParent ->
        return when (reader.deviceType) {
          // Over USB only five types get a typed variant; TAP_TO_PAY_DEVICE, WISEPOS_E and the
          // rest map to UnspecifiedUsbReader.
          DeviceType.CHIPPER_2X -> Reader.UsbReader.Chipper2xReader(usbParent)
          DeviceType.STRIPE_M2 -> Reader.UsbReader.StripeM2Reader(usbParent)
          DeviceType.WISECUBE -> Reader.UsbReader.WisecubeReader(usbParent)
          DeviceType.WISEPAD_3 -> Reader.UsbReader.Wisepad3Reader(usbParent)
          DeviceType.WISEPAD_3S -> Reader.UsbReader.Wisepad3SReader(usbParent)
          DeviceType.TAP_TO_PAY_DEVICE -> Reader.UsbReader.UnspecifiedUsbReader
          DeviceType.WISEPOS_E -> Reader.UsbReader.UnspecifiedUsbReader
          DeviceType.CHIPPER_1X,
          DeviceType.VERIFONE_V660P,
          DeviceType.VERIFONE_M425,
          DeviceType.VERIFONE_M450,
          DeviceType.VERIFONE_P630,
          DeviceType.VERIFONE_UX700,
          DeviceType.VERIFONE_P400,
          DeviceType.WISEPOS_E_DEVKIT,
          DeviceType.ETNA,
          DeviceType.STRIPE_S700,
          DeviceType.STRIPE_S700_DEVKIT,
          DeviceType.STRIPE_S710,
          DeviceType.STRIPE_S710_DEVKIT,
          DeviceType.UNKNOWN,
          -> Reader.UsbReader.UnspecifiedUsbReader
        }
      }

      // Reached for other connection kinds, and for a Bluetooth connection whose device is null,
      // since that let yields null and falls through.
      return Reader.SerialReader
    }
  }
}
