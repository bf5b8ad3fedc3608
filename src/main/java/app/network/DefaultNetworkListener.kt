/*
 * Owns the actor that tracks the default network and hands its messages on; the system callback
 * it registers is DefaultNetworkCallback.
 */
package app.network

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.proxy.control.ProxyControlCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor

/**
 * Every operation is a message on one actor channel, so ProxyControlCoroutine.monitorNetworks
 * handles starts, stops, lookups and system network events one at a time, in the order they were
 * sent.
 */
@OptIn(ObsoleteCoroutinesApi::class, DelicateCoroutinesApi::class)
object DefaultNetworkListener {
    /**
     * Channel.UNLIMITED means trySend from start, stop and the system callback is not refused for
     * lack of room. Dispatchers.Unconfined runs the actor body on whichever thread resumes it.
     */
    val networkActor = GlobalScope.actor<NetworkMessage>(Dispatchers.Unconfined, Channel.UNLIMITED) {
        ProxyControlCoroutine.monitorNetworks(this)
    }

    val handler = Handler(Looper.getMainLooper())

    val request: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        .build()

    @Volatile
    var fallback = false

    fun start(key: Any, listener: (Network?) -> Unit) {
        networkActor.trySend(StartMessage(key, listener))
    }

    fun stop() {
        networkActor.trySend(StopMessage())
    }

    /** Suspends until a default network is known. */
    suspend fun get(): Network {
        val response = CompletableDeferred<Network>()
        // Uses send rather than trySend, so get suspends until the actor accepts the message. The
        // answer arrives later through response.
        networkActor.send(GetMessage(response))
        return response.await()
    }
}
