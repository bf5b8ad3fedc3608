/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * StandaloneCommandClient: one-shot requests (reload, URL test, select) to the running server.
 */
package io.nekohasekai.libbox;

public final class StandaloneCommandClient {
    StandaloneCommandClient() {
    }

    public void serviceReload() throws Exception {
        Libbox.requireRunningServer().getHandler().serviceReload();
    }

    public void urlTest(String groupTag) throws Exception {
        CommandServer server = Libbox.requireRunningServer();
        requireService(server).checkGroup(groupTag);
        server.broadcastGroups();
    }

    public void selectOutbound(String groupTag, String outboundTag) throws Exception {
        CommandServer server = Libbox.requireRunningServer();
        requireService(server).selectOutbound(groupTag, outboundTag);
        server.broadcastGroups();
    }

    private static BoxService requireService(CommandServer server) throws Exception {
        BoxService service = server.getService();
        if (service == null) {
            throw new Exception("service not ready");
        }
        return service;
    }
}
