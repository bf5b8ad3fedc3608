/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * StatusMessage: status snapshot (JVM heap in use, live threads, connected clients).
 */
package io.nekohasekai.libbox;

public final class StatusMessage {
    private final long memory;
    private final int goroutines;
    private final int connectionsIn;

    StatusMessage(int connectionsIn) {
        Runtime runtime = Runtime.getRuntime();
        this.memory = runtime.totalMemory() - runtime.freeMemory();
        this.goroutines = Thread.activeCount();
        this.connectionsIn = connectionsIn;
    }

    public long getMemory() {
        return memory;
    }

    public int getGoroutines() {
        return goroutines;
    }

    public int getConnectionsIn() {
        return connectionsIn;
    }
}
