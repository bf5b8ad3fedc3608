/*
 * Resolves domain names and times TCP connects over a non-VPN network, as suspend functions.
 * lookupCoroutine picks the default network. On API 29+ it turns the asynchronous DnsResolver
 * callback into a suspension, and on older releases it does a blocking lookup. Either way it
 * reports the addresses, or a DNS response code, to the ExchangeContext. measureLatency checks the
 * Flutter call arguments, finds a non-VPN network with internet access, and times a socket connect
 * bound to it. It always answers on the main thread.
 */
package app.network

import android.net.ConnectivityManager
import android.net.DnsResolver
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import com.pppanda.pppanda.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.ExchangeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun ExchangeContext.lookupCoroutine(domain: String, networkType: String) {
    // The monitored default network is used first; DefaultNetworkListener.get() is called only
    // when that is null.
    val network: Network = DefaultNetworkMonitor.defaultNetwork ?: DefaultNetworkListener.get()
    if (Build.VERSION.SDK_INT >= 29) {
        suspendCoroutine<Unit> { continuation ->
            val signal = CancellationSignal().also {
                // Cancelling the exchange cancels the pending query through this signal.
                onCancel(it::cancel)
            }
            val callback = object : DnsResolver.Callback<List<InetAddress>> {
                override fun onAnswer(answer: List<InetAddress>, rcode: Int) {
                    if (rcode == 0) {
                        success(answer.mapNotNull(InetAddress::getHostAddress).joinToString("\n"))
                    } else {
                        errorCode(rcode)
                    }
                    // The coroutine resumes after either report; only onError resumes with an
                    // exception, which reaches the caller.
                    continuation.resume(Unit)
                }

                override fun onError(error: DnsResolver.DnsException) {
                    continuation.resumeWithException(error)
                }
            }
            // "4" is tested first, so a type containing both digits asks for A records; with
            // neither digit, the untyped overload queries both A and AAAA.
            val qType = when {
                networkType.contains("4") -> DnsResolver.TYPE_A
                networkType.contains("6") -> DnsResolver.TYPE_AAAA
                else -> null
            }
            if (qType != null) {
                val resolver = DnsResolver.getInstance()
                resolver.query(
                    network,
                    domain,
                    qType,
                    DnsResolver.FLAG_EMPTY,
                    Dispatchers.IO.asExecutor(),
                    signal,
                    callback
                )
            } else {
                val resolver = DnsResolver.getInstance()
                resolver.query(
                    network,
                    domain,
                    DnsResolver.FLAG_EMPTY,
                    Dispatchers.IO.asExecutor(),
                    signal,
                    callback
                )
            }
        }
    } else {
        // Below API 29 the lookup blocks the calling thread and ignores onCancel.
        val answer = try {
            network.getAllByName(domain)
        } catch (e: UnknownHostException) {
            // 3 = NXDOMAIN
            errorCode(3)
            return
        }
        success(answer.mapNotNull(InetAddress::getHostAddress).joinToString("\n"))
    }
}

suspend fun MainActivity.measureLatency(call: MethodCall, result: MethodChannel.Result) {
    val host = call.argument<String>("host")
    val port = call.argument<Int>("port")
    val latency = try {
        // A failed check throws IllegalArgumentException, which the catch turns into a null
        // latency, as with any lookup or connect failure.
        require(host != null && host.isNotBlank() && port != null && port in 1..65535)
        val connectivity = getSystemService(ConnectivityManager::class.java)
        // first candidate that is not a VPN and has internet access
        val network = (listOfNotNull(DefaultNetworkMonitor.defaultNetwork, connectivity.activeNetwork) + connectivity.allNetworks)
            .distinct()
            .firstOrNull { candidate ->
                val capabilities = connectivity.getNetworkCapabilities(candidate)
                // Candidates keep the order monitored default, active, then all networks, with
                // duplicates removed, so the first match wins.
                capabilities != null &&
                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: throw IllegalStateException("No physical network")
        // Only the first resolved address is timed, and the lookup happens before timing starts.
        val address = network.getAllByName(host).first()
        Socket().use { socket ->
            network.bindSocket(socket)
            val start = SystemClock.elapsedRealtime()
            // The connect waits at most 5000 ms; a timeout throws and yields null.
            socket.connect(InetSocketAddress(address, port), 5000)
            (SystemClock.elapsedRealtime() - start).toInt()
        }
    } catch (e: Exception) {
        null
    }
    withContext(Dispatchers.Main) {
        result.success(latency)
    }
}
