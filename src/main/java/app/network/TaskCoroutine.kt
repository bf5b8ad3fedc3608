/*
 * Pushes interface state to BoxService on the IO dispatcher: run sends a fresh interface snapshot
 * and reset requests a network reset; both return quietly when no service instance exists.
 */
package app.network

import app.network.ServiceController as BoxService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InterfaceMonitor.run() = withContext(Dispatchers.IO) {
    val content = snapshotInterfaces()
    val service = BoxService.instance ?: return@withContext
    service.updateDefaultInterface(
        content.defaultInterfaceName,
        content.defaultInterfaceIndex,
        content.exposeStatus,
        content.lowPowerMode,
    )
}

suspend fun InterfaceMonitor.reset() = withContext(Dispatchers.IO) {
    val service = BoxService.instance ?: return@withContext
    service.resetNetwork()
}
