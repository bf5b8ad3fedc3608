/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * Libbox: static entry points; builds services, command servers and clients, and
 * keeps track of the one running CommandServer that clients talk to.
 */
package io.nekohasekai.libbox;

public final class Libbox {
    public static final int CommandStatus = 1;
    public static final int CommandGroup = 2;

    private static volatile CommandServer runningServer;

    private Libbox() {
    }

    public static BoxService newService(String configContent, PlatformInterface platformInterface)
            throws Exception {
        return new BoxService(configContent, platformInterface);
    }

    public static CommandServer newCommandServer(CommandServerHandler handler) {
        return new CommandServer(handler);
    }

    public static StandaloneCommandClient newStandaloneCommandClient() {
        return new StandaloneCommandClient();
    }

    public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
        return new CommandClient(handler, options);
    }

    static synchronized void setRunningServer(CommandServer server) {
        runningServer = server;
    }

    static synchronized void clearRunningServer(CommandServer server) {
        if (runningServer == server) {
            runningServer = null;
        }
    }

    static CommandServer requireRunningServer() throws Exception {
        CommandServer server = runningServer;
        if (server == null) {
            throw new Exception("command server not running");
        }
        return server;
    }
}
