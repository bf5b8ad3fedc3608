/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * CommandClient: subscribes to the running command server and receives a status
 * snapshot or group snapshots, delivered synchronously on the calling thread.
 */
package io.nekohasekai.libbox;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CommandClient {
    private final CommandClientHandler handler;
    private final int command;
    private final AtomicReference<CommandServer> server = new AtomicReference<>();

    CommandClient(CommandClientHandler handler, CommandClientOptions options) {
        this.handler = handler;
        this.command = options == null ? 0 : options.getCommand();
    }

    public void connect() throws Exception {
        CommandServer running = Libbox.requireRunningServer();
        CommandServer previous = server.getAndSet(running);
        if (previous == running) {
            return;
        }
        if (previous != null) {
            previous.unregister(this);
        }
        running.register(this);
        handler.connected();
        if (command == Libbox.CommandStatus) {
            // Sends a single status snapshot at connect; the libbox client keeps receiving status
            // at an interval until it disconnects.
            handler.writeStatus(new StatusMessage(running.clientCount()));
        } else if (command == Libbox.CommandGroup) {
            BoxService service = running.getService();
            if (service != null) {
                handler.writeGroups(iterate(service.snapshotGroups()));
            }
        }
    }

    public void disconnect() {
        CommandServer previous = server.getAndSet(null);
        if (previous == null) {
            return;
        }
        previous.unregister(this);
        handler.disconnected(null);
    }

    void serverClosed(CommandServer closing) {
        if (server.compareAndSet(closing, null)) {
            handler.disconnected(null);
        }
    }

    void deliverGroups(List<OutboundGroup> groups) {
        if (command == Libbox.CommandGroup && server.get() != null) {
            handler.writeGroups(iterate(groups));
        }
    }

    private static OutboundGroupIterator iterate(List<OutboundGroup> groups) {
        Iterator<OutboundGroup> iterator = groups.iterator();
        return new OutboundGroupIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public OutboundGroup next() {
                return iterator.next();
            }
        };
    }
}
