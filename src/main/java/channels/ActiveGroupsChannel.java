/*
 * Event stream of the groups a user selects in (type selector), sent as GroupsChannel sends them.
 */
package channels;

import client.CommandConnection;

import io.flutter.plugin.common.EventChannel;
import io.nekohasekai.libbox.Libbox;
import io.nekohasekai.libbox.OutboundGroup;

import listener.CommandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the same CommandGroup reports as GroupsChannel but keeps only groups whose type is exactly
 * "selector", in the order reported, then sends them through GroupsChannel.toMaps.
 */
public final class ActiveGroupsChannel implements CommandListener {
    public EventChannel.EventSink eventSink;
    public final CommandConnection connection = new CommandConnection(this, Libbox.CommandGroup);

    @Override
    public void updateGroups(List<OutboundGroup> groups) {
        // Reading the sink once means the null check and the send use the same value. With no
        // listener attached, the report is dropped.
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            return;
        }
        ArrayList<OutboundGroup> selectors = new ArrayList<>();
        for (OutboundGroup group : groups) {
            if ("selector".equals(group.getType())) {
                selectors.add(group);
            }
        }
        sink.success(GroupsChannel.toMaps(selectors));
    }
}
