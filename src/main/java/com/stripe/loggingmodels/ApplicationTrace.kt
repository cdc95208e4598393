package com.stripe.loggingmodels

/**
 * The kind of trace an application logger records.
 */
class ApplicationTrace
