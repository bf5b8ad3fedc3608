/*
 * Receives what a command client reports; each channel overrides the reports it sends on.
 */
package listener;

import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.StatusMessage;

import java.util.List;

public interface CommandListener {
    default void initializeClashMode(List<String> modeList, String currentMode) {
    }

    default void updateClashMode(String newMode) {
    }

    default void updateGroups(List<OutboundGroup> groups) {
    }

    default void appendLog(String message) {
    }

    default void updateStatus(StatusMessage status) {
    }
}
