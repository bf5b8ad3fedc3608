/*
 * Bridges platform method calls to the proxy service and tracks the active network. restartService
 * stores a new configuration path and name, then replies at once if the service is not started,
 * asks a running service to reload, or rebinds and relaunches it. monitorNetworks is an actor loop
 * whose network state lives only in its local variables and changes only as messages are read, one
 * at a time, from the channel. selectOutbound forwards a group or outbound choice to a standalone
 * command client and replies on the main dispatcher.
 */
package app.proxy.control

import android.content.Context
import android.content.Intent
import android.net.Network
import android.os.Build
import app.util.AppServices as AppContext
import app.main.ActivityRegistry
import app.network.DefaultNetworkCallback
import app.network.GetMessage
import app.network.LostMessage
import app.network.DefaultNetworkListener as NetworkListener
import app.network.NetworkMessage
import app.network.DefaultNetworkMonitor as NetworkMonitor
import app.network.PutMessage
import app.network.StartMessage
import app.network.StopMessage
import app.network.UpdateMessage
import app.constant.ServiceStatus as ServiceRuntimeOption
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ProxyControlCoroutine {

    /**
     * The path and name are stored before the state check, so they are kept even when no restart
     * happens. Any exception inside, including the one rethrown after a failed reload, is captured
     * by the outer runCatching and answered as an error instead of reaching the caller.
     */
    suspend fun restartService(result: MethodChannel.Result, call: MethodCall) {
        runCatching {
            val arguments = call.arguments as Map<*, *>
            SystemResultHandler.setConfigPath(arguments["path"] as String? ?: "")
            SystemResultHandler.setConfigName(arguments["name"] as String? ?: "")
            val activity = ActivityRegistry.mainActivity()
            // A service that is not Started has nothing to reload, so the call succeeds with only
            // the stored path and name changed.
            if (activity.serviceStatus.value != ServiceRuntimeOption.Started) {
                result.success(true)
                return
            }
            // A running service only reloads its configuration unless a full restart is required
            if (!SystemResultHandler.requiresRestart()) {
                // result.success runs only if serviceReload returns normally. Otherwise the
                // error's text is wrapped in an IllegalStateException.
                runCatching {
                    Libbox.newStandaloneCommandClient().serviceReload()
                    result.success(true)
                }.exceptionOrNull()?.let { throw IllegalStateException(it.toString()) }
                return
            }
            val connection = activity.serviceConnection
            val context = connection.context
            // Unbinding a connection that is not bound throws IllegalArgumentException. That
            // exception is ignored so the rebind below still happens.
            try {
                context.unbindService(connection)
            } catch (ignored: IllegalArgumentException) {
            }
            val intent = runBlocking { connection.createIntent() }
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            // setPackage limits the broadcast to receivers in this app's own package.
            AppContext.application().sendBroadcast(
                Intent("com.sb.plugin.channel.prefix.SERVICE_CLOSE").setPackage(AppContext.application().packageName)
            )
            // This is a fixed one-second wait between the close broadcast and launchService.
            delay(1000L)
            activity.launchService()
            result.success(true)
        }.onFailure { result.error("restart_service", it.message, null) }
    }

    /**
     * Messages are handled strictly in channel order, so a PutMessage answers every GetMessage
     * queued before it.
     */
    suspend fun monitorNetworks(events: ActorScope<NetworkMessage>) {
        val listeners = mutableMapOf<Any, (Network?) -> Unit>()
        val pendingRequests = ArrayList<GetMessage>()
        var currentNetwork: Network? = null
        for (message in events.channel) {
            when (message) {
                is StartMessage -> {
                    // The system callback is registered only when the first listener arrives. On
                    // API 31 and up it uses best-matching registration, on 28 to 30
                    // requestNetwork, and below 28 the default-network callback, which takes a
                    // handler only from 26.
                    if (listeners.isEmpty()) {
                        val handler = NetworkListener.handler
                        val networkRequest = NetworkListener.request
                        val sdkVersion = Build.VERSION.SDK_INT
                        if (31 <= sdkVersion) {
                            AppContext.connectivity().registerBestMatchingNetworkCallback(networkRequest, DefaultNetworkCallback, handler)
                        } else if (28 <= sdkVersion && sdkVersion < 31) {
                            AppContext.connectivity().requestNetwork(networkRequest, DefaultNetworkCallback, handler)
                        } else if (26 <= sdkVersion && sdkVersion < 28) {
                            AppContext.connectivity().registerDefaultNetworkCallback(DefaultNetworkCallback, handler)
                        } else if (sdkVersion < 26) {
                            AppContext.connectivity().registerDefaultNetworkCallback(DefaultNetworkCallback)
                        } else {
                            try {
                                NetworkListener.fallback = false
                                AppContext.connectivity().requestNetwork(networkRequest, DefaultNetworkCallback)
                            } catch (e: RuntimeException) {
                                NetworkListener.fallback = true
                            }
                        }
                    }
                    // A new listener receives an already known network immediately. A StartMessage
                    // that reuses a key replaces the earlier callback.
                    val listener = message.listener
                    listeners[message.key] = listener
                    currentNetwork?.let {
                        listener(it)
                    }
                }
                is GetMessage -> {
                    // A GetMessage with no listeners throws, which ends this loop. With listeners
                    // but no known network, the request waits in pendingRequests.
                    if (listeners.isEmpty()) {
                        throw IllegalStateException("Getting network without any listeners is not supported")
                    }
                    val network = currentNetwork
                    if (network == null) {
                        pendingRequests.add(message)
                    } else {
                        message.response.complete(network)
                    }
                }
                is StopMessage -> {
                    // Only the entry keyed by NetworkMonitor is removed. If that empties the map,
                    // the cached network is cleared and the system callback is unregistered, with
                    // any unregister error ignored.
                    if (listeners.isNotEmpty() && listeners.remove(NetworkMonitor) != null && listeners.isEmpty()) {
                        currentNetwork = null
                        runCatching {
                            AppContext.connectivity().unregisterNetworkCallback(DefaultNetworkCallback)
                        }
                    }
                }
                is PutMessage -> {
                    // The new network replaces the current one. Every parked request is completed
                    // and cleared, then all listeners are notified.
                    val network = message.network
                    currentNetwork = network
                    for (request in pendingRequests) {
                        request.response.complete(network)
                    }
                    pendingRequests.clear()
                    for (listener in listeners.values) {
                        listener(currentNetwork)
                    }
                }
                is UpdateMessage -> {
                    // Updates about any network other than the cached one are ignored. A matching
                    // update re-sends the same network to every listener.
                    if (currentNetwork == message.network) {
                        for (listener in listeners.values) {
                            listener(currentNetwork)
                        }
                    }
                }
                is LostMessage -> {
                    // Losing the current network clears it and passes null to each listener, so
                    // later GetMessages wait again.
                    if (currentNetwork == message.network) {
                        currentNetwork = null
                        for (listener in listeners.values) {
                            listener(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * url_test uses only groupTag, while other methods need both tags. A null tag throws from !!
     * and is reported as false, like any client error.
     */
    suspend fun selectOutbound(result: MethodChannel.Result, call: MethodCall, groupTag: String?, outboundTag: String?) {
        try {
            if (call.method == "url_test") {
                Libbox.newStandaloneCommandClient().urlTest(groupTag!!)
            } else {
                Libbox.newStandaloneCommandClient().selectOutbound(groupTag!!, outboundTag!!)
            }
            // The reply is sent on Dispatchers.Main on both the success and failure paths.
            withContext(Dispatchers.Main) { result.success(true) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { result.success(false) }
        }
    }
}
