package com.stripe.stripeterminal.internal.common.appinfo

import com.stripe.terminal.appinfo.ApplicationInformation

/**
 * Makes the information about the application that hosts the SDK; the caller hands one in.
 */
interface SdkApplicationInformationFactory {
    fun create(): ApplicationInformation
}
