/*
 * Event stream of the core's outbound groups: each report goes to the sink as a list of maps.
 */
package channels;

import client.CommandConnection;

import io.flutter.plugin.common.EventChannel;
import io.nekohasekai.libbox.Libbox;
import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.StringIterator;

import listener.CommandListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupsChannel implements CommandListener {
    public EventChannel.EventSink eventSink;
    public final CommandConnection connection = new CommandConnection(this, Libbox.CommandGroup);

    @Override
    public void updateGroups(List<OutboundGroup> groups) {
        EventChannel.EventSink sink = eventSink;
        if (sink != null) {
            sink.success(toMaps(groups));
        }
    }

    /** Each group as tag, type, selected and the list of its item tags. */
    static List<Map<String, Object>> toMaps(List<OutboundGroup> groups) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (OutboundGroup group : groups) {
            ArrayList<String> items = new ArrayList<>();
            StringIterator iterator = group.getItems();
            while (iterator.hasNext()) {
                items.add(iterator.next());
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("tag", group.getTag());
            map.put("type", group.getType());
            map.put("selected", group.getSelected());
            map.put("items", items);
            list.add(map);
        }
        return list;
    }
}
