/*
 * Follows the default network for the core: each change is recorded and reported to the core's
 * listener (InterfaceMonitor kind 1), then the interface state is pushed to the running service.
 */
package app.network

import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager
import app.core.MainApplication
import app.util.AppServices
import io.nekohasekai.libbox.InterfaceUpdateListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.NetworkInterface

@OptIn(DelicateCoroutinesApi::class)
object DefaultNetworkMonitor {
    @Volatile
    @JvmField
    var defaultNetwork: Network? = null

    @Volatile
    @JvmField
    var listener: InterfaceUpdateListener? = null

    @JvmStatic
    fun start() {
        DefaultNetworkListener.start(this) { network ->
            val monitor = InterfaceMonitor(1)
            monitor.apply(network)
            GlobalScope.launch {
                if (network != null) monitor.run() else monitor.reset()
            }
        }
    }

    @JvmStatic
    fun stop() {
        DefaultNetworkListener.stop()
    }
}

class InterfaceSnapshot(
    val defaultInterfaceName: String,
    val defaultInterfaceIndex: Int,
    val exposeStatus: Boolean,
    val lowPowerMode: Boolean,
)

/** The default interface's name and index, whether that network is metered, and power save. */
fun snapshotInterfaces(): InterfaceSnapshot {
    val connectivity = AppServices.connectivity()
    val network = DefaultNetworkMonitor.defaultNetwork
    val name = network?.let { connectivity.getLinkProperties(it)?.interfaceName } ?: ""
    val index = runCatching { NetworkInterface.getByName(name).index }.getOrDefault(-1)
    val metered = network?.let {
        connectivity.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == false
    } ?: false
    val powerSave = (MainApplication.powerManager.a() as PowerManager).isPowerSaveMode
    return InterfaceSnapshot(name, index, metered, powerSave)
}
