/*
 * One command client of the core, for one command, whose reports reach handler.
 */
package client;

import android.util.Log;

import io.nekohasekai.libbox.CommandClient;
import io.nekohasekai.libbox.CommandClientOptions;
import io.nekohasekai.libbox.Libbox;

import listener.CommandListener;

import platform.MultiTypeWrapper;

public final class CommandConnection {
    public final CommandListener handler;
    private final int command;
    private CommandClient client;

    public CommandConnection(CommandListener handler, int command) {
        this.handler = handler;
        this.command = command;
    }

    /** With no core running there is nothing to connect to: that is logged and nothing is sent. */
    public void connect() {
        CommandClientOptions options = new CommandClientOptions();
        options.setCommand(command);
        client = Libbox.newCommandClient(new MultiTypeWrapper(15, this), options);
        try {
            client.connect();
        } catch (Exception e) {
            Log.w("A/CommandConnection", "connect", e);
        }
    }

    public void disconnect() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }
}
