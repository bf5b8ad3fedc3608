/*
 * System callback for the default network: each event goes to the network monitor actor.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        DefaultNetworkListener.networkActor.trySend(PutMessage(network))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        DefaultNetworkListener.networkActor.trySend(UpdateMessage(network))
    }

    override fun onLost(network: Network) {
        DefaultNetworkListener.networkActor.trySend(LostMessage(network))
    }
}
