/*
 * Drives SdkLocationServicesValidator against Robolectric's LocationManager, switching the GPS and
 * network providers through its shadow. Validation passes when either provider is on. Otherwise,
 * or when there is no LocationManager, it throws TerminalException with
 * LOCATION_SERVICES_DISABLED, except for certain device models that pass anyway.
 */
package com.stripe.stripeterminal

import android.location.LocationManager
import com.stripe.core.device.BuildValues
import com.stripe.core.device.HardwareManufacturer
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkLocationServicesValidatorTest {
    private val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    /**
     * Shadow state stays until it is changed, so each setting holds for every later validate call
     * in the same test.
     */
    private fun setProviders(gps: Boolean, network: Boolean) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network)
    }

    /**
     * The defaults describe an ordinary device: the real manager, HardwareManufacturer.Unknown and
     * model Pixel.
     */
    private fun validate(
        manager: LocationManager? = locationManager,
        maker: HardwareManufacturer = HardwareManufacturer.Unknown,
        model: String = "Pixel",
    ) = SdkLocationServicesValidator(manager, BuildValues(maker, model)).validateLocationServices()

    private fun assertDisabled(block: () -> Unit) {
        val error = assertThrows(TerminalException::class.java, block)
        assertEquals(TerminalErrorCode.LOCATION_SERVICES_DISABLED, error.errorCode)
    }

    @Test
    fun passesWithGpsOn() {
        setProviders(gps = true, network = false)
        validate()
    }

    @Test
    fun requiresAnApprovedProviderUnlessExempt() {
        setProviders(gps = false, network = true)
        validate()
        setProviders(gps = false, network = false)
        assertDisabled { validate() }
        assertDisabled { validate(manager = null) }
        assertDisabled { validate(maker = HardwareManufacturer.Verifone, model = "V660P") }
        // The same model fails under HardwareManufacturer.Unknown, so the exemption needs the
        // manufacturer as well as the model. The lowercase m425 that passes below shows that the
        // model match does not depend on case.
        assertDisabled { validate(maker = HardwareManufacturer.Unknown, model = "M425") }
        // Exempt models pass with every provider off and with no LocationManager.
        validate(maker = HardwareManufacturer.Verifone, model = "m425")
        validate(manager = null, maker = HardwareManufacturer.Verifone, model = "P630")
    }
}
