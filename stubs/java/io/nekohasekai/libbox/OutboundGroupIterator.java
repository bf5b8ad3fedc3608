/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * OutboundGroupIterator: iterates over outbound group snapshots.
 */
package io.nekohasekai.libbox;

public interface OutboundGroupIterator {
    boolean hasNext();

    OutboundGroup next();
}
