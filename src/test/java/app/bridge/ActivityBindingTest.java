/*
 * The Flutter method calls through MainActivity's ActivityBinding: start, restart_service in its
 * four cases, url_test and select_outbound, measure_latency, and an unknown method.
 */
package app.bridge;

import static example.StartExample.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.*;
import android.os.Looper;

import app.constant.ServiceStatus;
import app.network.ServiceController;
import app.proxy.control.SystemResultHandler;

import example.StartExample;

import io.nekohasekai.libbox.BoxService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Each test starts the service through StartExample with a temporary config, drives the handler
 * through call, and idles the main looper so posted work, such as the second step of
 * launchService, runs before the assertions. ServiceController.instance is the way into the
 * running core. stop tears the core down and idles, so later calls find no core.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A config file holding text. */
    public static String config(String text) throws Exception {
        // Each call makes a new temporary file, giving two distinct paths with identical contents.
        // requiresRestart compares paths, so this tells a change of profile from an edit of the
        // same one.
        File file = File.createTempFile("config", ".json");
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stop() {
        ServiceController.instance.stopService();
        idle();
    }

    @Test
    public void restartServiceKeepsProfileAndReloadsOrRestarts() throws Exception {
        String a = config(StartExample.CONFIG), b = config(StartExample.CONFIG);
        StartExample.Started s = StartExample.start(a, "A");
        assertEquals(ServiceStatus.Started, s.activity.serviceStatus.getValue());
        assertEquals("not implemented", call(s.activity, "unknown", null));
        // the same profile: the core is reloaded from the file, under the new name
        BoxService first = ServiceController.instance.boxService;
        // The path is the one launched, so requiresRestart is false. The old core is closed, and a
        // new one runs once idle lets step 1 of the reload run.
        assertEquals(true, call(s.activity, "restart_service", Map.of("path", a, "name", "A2")));
        idle();
        assertTrue(first.isClosed() && ServiceController.instance.boxService.isRunning());
        assertEquals("A2", ServiceController.instance.notificationTitle);
        // another profile: rebind, close broadcast (the service stops), start again
        shadowOf(app).clearStartedServices();
        assertEquals(true, call(s.activity, "restart_service", Map.of("path", b, "name", "B")));
        // Path b differs from the launched path, so the handler sends the close broadcast, and the
        // controller is already gone when the next line checks.
        assertEquals("com.sb.plugin.channel.prefix.SERVICE_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNull(ServiceController.instance);
        List<Intent> sent = shadowOf(app).getAllStartedServices(); // the bind, then the start
        assertEquals(Arrays.asList("com.sb.plugin.channel.prefix.SERVICE", null),
                sent.stream().map(Intent::getAction).collect(Collectors.toList()));
        // The test plays the system's part by delivering the start intent itself, then idles so
        // step 1 starts the core under the name B.
        s.service.onStartCommand(sent.get(1), 0, 2);
        idle();
        assertEquals("B", ServiceController.instance.notificationTitle);
        // a reload that fails (no core) is answered as an error, not thrown
        stop();
        s.activity.serviceStatus.setValue(ServiceStatus.Started);
        // Status is forced back to Started with no core running, so the handler takes the reload
        // path. The default handler collects any exception thrown off the test thread, and call is
        // expected to return "restart_service".
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            assertEquals("restart_service", call(s.activity, "restart_service", Map.of("path", b, "name", "B")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), thrown);
        // stopped: answered at once, path and name kept, nothing started
        s.activity.serviceStatus.setValue(ServiceStatus.Stopped);
        assertEquals(true, call(s.activity, "restart_service", Map.of("path", a, "name", "C")));
        assertEquals(a + "C", SystemResultHandler.getConfigPath() + SystemResultHandler.getConfigName());
        assertEquals(sent, shadowOf(app).getAllStartedServices());
    }

    @Test
    public void selectOutboundAndUrlTest() throws Exception {
        StartExample.Started s = StartExample.start(config(StartExample.CONFIG), "A");
        List<Object> events = new ArrayList<>();
        // events collects what the groups handler emits, so its last entry shows the outcome of a
        // selection.
        s.activity.groupsHandler.c(events::add);
        assertEquals(true, call(s.activity, "select_outbound", Map.of("groupTag", "proxy", "outboundTag", "direct-b")));
        assertEquals("direct-b", ((Map<?, ?>) ((List<?>) events.get(events.size() - 1)).get(0)).get("selected"));
        assertEquals(true, call(s.activity, "url_test", Map.of("groupTag", "proxy")));
        // An unknown group, an unknown outbound or a missing outboundTag each answer false.
        assertEquals(false, call(s.activity, "url_test", Map.of("groupTag", "nope")));
        assertEquals(false, call(s.activity, "select_outbound", Map.of("groupTag", "proxy", "outboundTag", "nope")));
        assertEquals(false, call(s.activity, "select_outbound", Map.of("groupTag", "proxy")));
        // Cancelling the stream and stopping the core first means the final selection runs with no
        // core, and it must answer false.
        s.activity.groupsHandler.onCancel();
        stop();
        assertEquals(false, call(s.activity, "select_outbound", Map.of("groupTag", "proxy", "outboundTag", "direct-a")));
    }

    @Test
    public void measureLatency() throws Exception {
        StartExample.Started s = StartExample.start(config(StartExample.CONFIG), "A");
        // The core is stopped first, so measure_latency is exercised with no proxy running.
        stop();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        // Port 0 picks a free port. The 2-second timeout keeps accept from hanging if no
        // connection arrives.
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(2000);
            int port = server.getLocalPort();
            assertTrue((Integer) call(s.activity, "measure_latency", Map.of("host", "localhost", "port", port)) >= 0);
            server.accept().close();
            // The shadow network counts sockets bound to it, so this shows the measurement was
            // made over that network.
            assertEquals(1, shadowOf(network).boundSocketCount());
            assertNull(call(s.activity, "measure_latency", Map.of("host", "", "port", port)));
            // Once the network also carries the VPN transport, the same localhost call answers
            // null.
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            assertNull(call(s.activity, "measure_latency", Map.of("host", "localhost", "port", port)));
        }
    }
}
