/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * BoxService: parses the JSON config into outbound groups and records
 * lifecycle and network-state calls; it moves no traffic.
 */
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BoxService {
    private final PlatformInterface platformInterface;
    private final List<Group> groups;
    private final Listener listener = new Listener();

    private volatile boolean running;
    private volatile boolean closed;
    private volatile boolean paused;
    private volatile String interfaceName;
    private volatile int interfaceIndex = -1;
    private volatile boolean expensive;
    private volatile boolean constrained;
    private volatile int resetCount;

    /**
     * Only outbounds that list member outbounds are read here; libbox builds the whole config.
     */
    BoxService(String configContent, PlatformInterface platformInterface) throws Exception {
        this.platformInterface = platformInterface;
        this.groups = parseGroups(configContent);
    }

    /**
     * Only hands the listener to the platform's default interface monitor and sets running, unlike
     * libbox, whose start brings up the configured sing-box instance.
     */
    public synchronized void start() throws Exception {
        platformInterface.startDefaultInterfaceMonitor(listener);
        running = true;
    }

    public synchronized void close() throws Exception {
        if (running) {
            running = false;
            platformInterface.closeDefaultInterfaceMonitor(listener);
        }
        closed = true;
    }

    /**
     * pause and wake only flip a flag here, while libbox passes them on to the running core.
     */
    public void pause() {
        paused = true;
    }

    public void wake() {
        paused = false;
    }

    public synchronized void updateDefaultInterface(String interfaceName, int interfaceIndex,
            boolean isExpensive, boolean isConstrained) {
        this.interfaceName = interfaceName;
        this.interfaceIndex = interfaceIndex;
        this.expensive = isExpensive;
        this.constrained = isConstrained;
    }

    public synchronized void resetNetwork() {
        resetCount++;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getInterfaceIndex() {
        return interfaceIndex;
    }

    public boolean isExpensive() {
        return expensive;
    }

    public boolean isConstrained() {
        return constrained;
    }

    public int getResetCount() {
        return resetCount;
    }

    /** Snapshots of all groups, in config order (used by CommandServer/CommandClient). */
    List<OutboundGroup> snapshotGroups() {
        List<OutboundGroup> result = new ArrayList<>();
        for (Group group : groups) {
            result.add(new OutboundGroup(group.tag, group.type, group.selected, group.items));
        }
        return result;
    }

    /** Throws if the group is unknown. */
    void checkGroup(String groupTag) throws Exception {
        findGroup(groupTag);
    }

    /** Selects an outbound in a selector group; throws on an unknown group/outbound or non-selector. */
    void selectOutbound(String groupTag, String outboundTag) throws Exception {
        Group group = findGroup(groupTag);
        if (!"selector".equals(group.type)) {
            throw new Exception("outbound group is not a selector: " + groupTag);
        }
        if (!group.items.contains(outboundTag)) {
            throw new Exception("outbound not found in group " + groupTag + ": " + outboundTag);
        }
        group.selected = outboundTag;
    }

    private Group findGroup(String groupTag) throws Exception {
        for (Group group : groups) {
            if (group.tag.equals(groupTag)) {
                return group;
            }
        }
        throw new Exception("outbound group not found: " + groupTag);
    }

    private static List<Group> parseGroups(String configContent) throws Exception {
        if (configContent == null) {
            throw new Exception("empty config");
        }
        JSONObject config = new JSONObject(configContent);
        List<Group> result = new ArrayList<>();
        JSONArray outbounds = config.optJSONArray("outbounds");
        if (outbounds == null) {
            return result;
        }
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            if (outbound == null) {
                continue;
            }
            JSONArray members = outbound.optJSONArray("outbounds");
            if (members == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int j = 0; j < members.length(); j++) {
                items.add(members.getString(j));
            }
            String defaultTag = outbound.optString("default", "");
            String selected = !defaultTag.isEmpty() ? defaultTag : (items.isEmpty() ? "" : items.get(0));
            result.add(new Group(outbound.optString("tag", ""), outbound.optString("type", ""),
                    Collections.unmodifiableList(items), selected));
        }
        return result;
    }

    private static final class Group {
        final String tag;
        final String type;
        final List<String> items;
        volatile String selected;

        Group(String tag, String type, List<String> items, String selected) {
            this.tag = tag;
            this.type = type;
            this.items = items;
            this.selected = selected;
        }
    }

    private final class Listener implements InterfaceUpdateListener {
        @Override
        public void updateDefaultInterface(String name, int index) {
            synchronized (BoxService.this) {
                interfaceName = name;
                interfaceIndex = index;
            }
        }
    }
}
