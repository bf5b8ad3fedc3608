/*
 * The three event streams of MainActivity (stats 12, groups 11, active groups 10) against the
 * running core, and the command client handler passing reports on to its CommandListener.
 */
package channels;

import static org.junit.Assert.*;

import app.bridge.ActivityBindingTest;
import app.network.ServiceController;

import client.CommandConnection;

import example.StartExample;

import io.nekohasekai.libbox.Libbox;
import io.nekohasekai.libbox.StatusMessage;

import listener.CommandListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.MultiTypeWrapper;
import platform.StringIteratorWrapper;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Runs all three streams against one service started from a config with two groups, then stops
     * it through ServiceController.instance.
     */
    @Test
    public void streamsSendStatusAndGroups() throws Exception {
        // Adds a urltest group: the regex removes the closing ]} of CONFIG, so ..."direct-b"}]}
        // becomes ..."direct-b"},{"type":"urltest","tag":"auto","outbounds":["direct-b"]}]}, which
        // gives the two groups proxy and auto.
        String config = ActivityBindingTest.config(StartExample.CONFIG.replaceAll("]}$", ",{\"type\":\"urltest\",\"tag\":\"auto\","
                + "\"outbounds\":[\"direct-b\"]}]}"));
        StartExample.Started s = StartExample.start(config, "A");
        // One list per stream, filled in arrival order, so the index checks below rely on that
        // order.
        List<Object> stats = new ArrayList<>(), groups = new ArrayList<>(), active = new ArrayList<>();
        s.activity.statsHandler.c(stats::add);
        s.activity.statsHandler.onCancel();
        // The wrapped StatsChannel holds the sink itself, so the check casts the delegate and
        // reads its eventSink back as null after onCancel.
        assertNull(((StatsChannel) s.activity.statsHandler.delegate).eventSink);
        s.activity.statsHandler.c(stats::add); // the first client is gone: still one connection
        // Set equality: the first report must carry exactly these three keys and no others.
        assertEquals(Set.of("memory", "goroutines", "connections-in"), ((Map<?, ?>) stats.get(0)).keySet());
        // The expected 1 is boxed as an Integer, so a Long holding 1 would not be equal; the check
        // also needs a second report to be in stats by now.
        assertEquals(1, ((Map<?, ?>) stats.get(1)).get("connections-in"));
        s.activity.statsHandler.onCancel();
        s.activity.groupsHandler.c(groups::add);
        s.activity.activeGroupsHandler.c(active::add);
        Map<String, Object> proxy = Map.of("tag", "proxy", "type", "selector", "selected", "direct-a",
                "items", List.of("direct-a", "direct-b"));
        // The groups arrive as one event holding both, in config order; auto has direct-b selected
        // because it sets no default, and the shown BoxService then picks the first member.
        assertEquals(List.of(List.of(proxy, Map.of("tag", "auto", "type", "urltest", "selected", "direct-b",
                "items", List.of("direct-b")))), groups);
        // The active stream's single event lists only proxy and leaves the urltest group out.
        assertEquals(List.of(List.of(proxy)), active);
        s.activity.groupsHandler.onCancel();
        s.activity.activeGroupsHandler.onCancel();
        // Stops the service that StartExample.start brought up.
        ServiceController.instance.stopService();
    }

    @Test
    public void commandClientHandlerReachesListener() {
        List<Object> got = new ArrayList<>();
        // Kind 15 wraps a CommandConnection made for Libbox.CommandGroup; got records each
        // listener call in the order it arrives.
        MultiTypeWrapper handler = new MultiTypeWrapper(15, new CommandConnection(new CommandListener() {
            public void initializeClashMode(List<String> modeList, String currentMode) {
                got.add(modeList + currentMode);
            }

            public void updateClashMode(String newMode) {
                got.add(newMode);
            }

            public void appendLog(String message) {
                got.add(message);
            }

            public void updateStatus(StatusMessage status) {
                got.add(status);
            }
        }, Libbox.CommandGroup));
        // None of these three null writes may reach the listener: the final list has no entry for
        // them and no status.
        handler.writeStatus(null);
        handler.writeGroups(null);
        handler.writeLog(null);
        handler.writeLog("line");
        // The listener joins the list and the mode, so List.toString gives [rule, global] and the
        // entry becomes [rule, global]rule.
        handler.initializeClashMode(new StringIteratorWrapper(List.of("rule", "global").iterator()), "rule");
        handler.updateClashMode("global");
        assertEquals(List.of("line", "[rule, global]rule", "global"), got);
    }
}
