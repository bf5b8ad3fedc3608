/*
 * The binder the proxy service hands to bound clients: they register their ServiceCallback here,
 * and the service passes calls to all of them through broadcast.
 */
package com.hiddify.hiddify.bg

import android.os.Binder
import android.os.RemoteCallbackList
import app.callback.UnaryFunction
import app.core.ServiceCallback
import app.network.broadcast as broadcastEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ServiceBinder : Binder() {
    val callbacks = RemoteCallbackList<ServiceCallback>()
    val broadcastLock = Mutex()

    fun register(callback: ServiceCallback) {
        callbacks.register(callback)
    }

    /** Runs work for each registered callback in a coroutine on the main thread. */
    fun broadcast(work: UnaryFunction) {
        GlobalScope.launch(Dispatchers.Main) {
            broadcastEach { work.apply(it) }
        }
    }
}
