package com.stripe.hardware.emv

/**
 * Parses the application ids of domestic debit networks; the library's caller supplies it.
 */
interface DomesticDebitAidsParser
