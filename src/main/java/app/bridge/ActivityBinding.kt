/*
 * Answers the platform method calls of MainActivity: starting and restarting the service,
 * selecting or testing outbounds and measuring latency. Calls that wait run off the main thread.
 */
package app.bridge

import app.network.measureLatency
import app.proxy.control.ProxyControlCoroutine
import com.pppanda.pppanda.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ActivityBinding(private val activity: MainActivity) : MethodChannel.MethodCallHandler {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> {
                activity.launchService()
                result.success(true)
            }

            "restart_service" -> scope.launch { ProxyControlCoroutine.restartService(result, call) }
            "url_test", "select_outbound" -> scope.launch {
                ProxyControlCoroutine.selectOutbound(result, call, call.argument("groupTag"), call.argument("outboundTag"))
            }

            "measure_latency" -> scope.launch { activity.measureLatency(call, result) }
            else -> result.notImplemented()
        }
    }
}
