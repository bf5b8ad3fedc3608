/*
 * Passes one call to every registered callback of a ServiceBinder, holding broadcastLock so that
 * beginBroadcast/finishBroadcast pairs from different coroutines never overlap.
 */
package app.network

import android.os.IInterface
import com.hiddify.hiddify.bg.ServiceBinder
import kotlinx.coroutines.sync.withLock

suspend fun ServiceBinder.broadcast(listener: (IInterface) -> Unit) {
    broadcastLock.withLock {
        val n: Int = callbacks.beginBroadcast()
        try {
            for (i in 0 until n) try {
                listener(callbacks.getBroadcastItem(i))
            } catch (_: Exception) {
                // a failing callback does not stop the broadcast
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }
}
