/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * CommandClientOptions: which stream (status or groups) a CommandClient subscribes to.
 */
package io.nekohasekai.libbox;

public final class CommandClientOptions {
    private volatile int command;

    public void setCommand(int command) {
        this.command = command;
    }

    int getCommand() {
        return command;
    }
}
