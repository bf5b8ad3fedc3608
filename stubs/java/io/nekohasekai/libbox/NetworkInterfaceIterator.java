/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * NetworkInterfaceIterator: iterates over the app's network interfaces.
 */
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next() throws Exception;
}
