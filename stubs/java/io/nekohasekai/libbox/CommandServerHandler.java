/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * CommandServerHandler: app callback the command server invokes on a reload request.
 */
package io.nekohasekai.libbox;

public interface CommandServerHandler {
    void serviceReload() throws Exception;
}
