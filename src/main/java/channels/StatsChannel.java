/*
 * Event stream of the core's status: each report goes to the sink as a map.
 */
package channels;

import client.CommandConnection;

import io.flutter.plugin.common.EventChannel;
import io.nekohasekai.libbox.Libbox;
import io.nekohasekai.libbox.StatusMessage;

import listener.CommandListener;

import java.util.HashMap;

/**
 * Turns each core status report into a map with the keys memory, goroutines and connections-in,
 * and sends it while a listener is attached. Reports with no sink are dropped.
 */
public final class StatsChannel implements CommandListener {
    public EventChannel.EventSink eventSink;
    public final CommandConnection connection = new CommandConnection(this, Libbox.CommandStatus);

    @Override
    public void updateStatus(StatusMessage status) {
        // Read once into a local, so the check and the send use the same sink.
        EventChannel.EventSink sink = eventSink;
        if (sink != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("memory", status.getMemory());
            map.put("goroutines", status.getGoroutines());
            map.put("connections-in", status.getConnectionsIn());
            sink.success(map);
        }
    }
}
