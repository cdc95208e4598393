package com.stripe.readerconnection

/**
 * Manages the connection to a reader.
 */
class ConnectionManager
