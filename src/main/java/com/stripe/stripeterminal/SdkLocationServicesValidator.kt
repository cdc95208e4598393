/*
 * Checks that location services are on before Terminal runs, and throws TerminalException with
 * LOCATION_SERVICES_DISABLED when they are not. Listed Verifone models skip the check. Every other
 * device needs a LocationManager with the GPS or the network provider enabled.
 */
package com.stripe.stripeterminal

import android.location.LocationManager
import com.stripe.core.device.BuildValues
import com.stripe.core.device.HardwareManufacturer
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator

class SdkLocationServicesValidator(
  private val locationManager: LocationManager?,
  private val buildValues: BuildValues,
) : LocationServicesValidator {
  override fun validateLocationServices() {
    if (shouldBypassValidation()) {
      return
    }
    // A null manager fails the same way as having both providers switched off.
    if (locationManager == null || !hasApprovedProvider(locationManager)) {
      throw TerminalException(
        errorCode = TerminalErrorCode.LOCATION_SERVICES_DISABLED,
        errorMessage = "Location services must be enabled to use Terminal",
      )
    }
  }

  private fun hasApprovedProvider(locationManager: LocationManager): Boolean {
    return APPROVED_PROVIDERS.any { provider ->
      locationManager.isProviderEnabled(provider)
    }
  }

  private fun shouldBypassValidation(): Boolean {
    // A manufacturer that is not in the map gets an empty set, so no bypass; the model is
    // uppercased first, so a Verifone "m450" matches "M450".
    return BYPASS_DEVICE_MODELS[buildValues.manufacturer]
      .orEmpty()
      .contains(buildValues.model.uppercase())
  }

  private companion object {
    private val APPROVED_PROVIDERS = setOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    private val BYPASS_DEVICE_MODELS = mapOf(
      HardwareManufacturer.Verifone to setOf("M425", "M450", "P630"),
    )
  }
}
