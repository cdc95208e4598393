package com.stripe.jvmcore.crpcclient

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Connects directly unless a test environment has set [proxy], in which case every connection
 * goes through that proxy.
 */
object TestEnvironmentProxySelector : ProxySelector() {
    /**
     * The test environment's proxy; null (the default) means a direct connection.
     */
    @Volatile
    var proxy: Proxy? = null

    override fun select(uri: URI?): List<Proxy> = listOf(proxy ?: Proxy.NO_PROXY)

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
}
