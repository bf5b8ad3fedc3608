/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * PlatformInterface: services the app provides to the core (interfaces, monitor, DNS).
 */
package io.nekohasekai.libbox;

public interface PlatformInterface {
    NetworkInterfaceIterator getInterfaces() throws Exception;

    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void lookup(ExchangeContext context, String network, String domain) throws Exception;
}
