/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * CommandClientHandler: app callbacks that receive what a CommandClient is sent.
 */
package io.nekohasekai.libbox;

public interface CommandClientHandler {
    void connected();

    void disconnected(String message);

    void clearLog();

    void writeLog(String message);

    void writeStatus(StatusMessage message);

    void writeGroups(OutboundGroupIterator message);

    void initializeClashMode(StringIterator modeList, String currentMode);

    void updateClashMode(String newMode);
}
