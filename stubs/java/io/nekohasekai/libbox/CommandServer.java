/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * CommandServer: in-process command server; holds the current service and the
 * connected clients, and pushes group snapshots to group clients.
 */
package io.nekohasekai.libbox;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandServer {
    private final CommandServerHandler handler;
    private final CopyOnWriteArrayList<CommandClient> clients = new CopyOnWriteArrayList<>();
    private volatile BoxService service;

    CommandServer(CommandServerHandler handler) {
        this.handler = handler;
    }

    public void start() throws Exception {
        Libbox.setRunningServer(this);
    }

    public void setService(BoxService service) {
        this.service = service;
        broadcastGroups();
    }

    public void close() {
        Libbox.clearRunningServer(this);
        for (CommandClient client : clients) {
            client.serverClosed(this);
        }
        clients.clear();
    }

    CommandServerHandler getHandler() {
        return handler;
    }

    BoxService getService() {
        return service;
    }

    void register(CommandClient client) {
        clients.addIfAbsent(client);
    }

    void unregister(CommandClient client) {
        clients.remove(client);
    }

    int clientCount() {
        return clients.size();
    }

    /** Sends the current service's groups to every connected group client (nothing if no service). */
    void broadcastGroups() {
        BoxService current = service;
        if (current == null) {
            return;
        }
        List<OutboundGroup> groups = current.snapshotGroups();
        for (CommandClient client : clients) {
            client.deliverGroups(groups);
        }
    }
}
