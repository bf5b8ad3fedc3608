/*
 * Messages read by the network monitor actor (ProxyControlCoroutine.monitorNetworks).
 */
package app.network

import android.net.Network
import kotlinx.coroutines.CompletableDeferred

/**
 * Messages into the actor. StartMessage and StopMessage come from DefaultNetworkListener,
 * GetMessage carries the deferred that answers get, and Put, Update and Lost carry the network
 * from a system callback.
 */
sealed class NetworkMessage

class StartMessage(val key: Any, val listener: (Network?) -> Unit) : NetworkMessage()

class GetMessage(val response: CompletableDeferred<Network>) : NetworkMessage()

class StopMessage : NetworkMessage()

class PutMessage(val network: Network) : NetworkMessage()

class UpdateMessage(val network: Network) : NetworkMessage()

class LostMessage(val network: Network) : NetworkMessage()
