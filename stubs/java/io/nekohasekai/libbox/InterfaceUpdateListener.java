/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * InterfaceUpdateListener: told by the platform about the current default interface.
 */
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex);
}
