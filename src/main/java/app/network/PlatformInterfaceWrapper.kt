/*
 * What the core calls back on this platform: the interface list, the default interface monitor
 * and DNS lookups.
 */
package app.network

import io.nekohasekai.libbox.ExchangeContext
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.PlatformInterface
import kotlinx.coroutines.runBlocking
import platform.MultiTypeWrapper

/**
 * Starting the monitor stores the listener before DefaultNetworkMonitor starts, and closing stops
 * the monitor before clearing the listener, so the listener is set for as long as the monitor
 * runs. The interface list is the Java NetworkInterface enumeration, wrapped as the core's
 * iterator type.
 */
class PlatformInterfaceWrapper : PlatformInterface {
    override fun getInterfaces(): NetworkInterfaceIterator =
        MultiTypeWrapper(13, java.net.NetworkInterface.getNetworkInterfaces())

    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultNetworkMonitor.listener = listener
        DefaultNetworkMonitor.start()
    }

    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultNetworkMonitor.stop()
        DefaultNetworkMonitor.listener = null
    }

    /**
     * The interface method cannot suspend, so runBlocking holds the core's calling thread until
     * lookupCoroutine returns its answer.
     */
    override fun lookup(context: ExchangeContext, network: String, domain: String) = runBlocking {
        context.lookupCoroutine(domain, network)
    }
}
