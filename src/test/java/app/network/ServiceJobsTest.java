/*
 * The proxy service's jobs as MainActivity and ProxyService join them: the notification, its stop
 * action, device idle, reload, status and messages to bound callbacks, the service intents, and
 * the receiver's branches for other or missing actions.
 */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.constant.ServiceStatus;
import app.core.ServiceCallback;

import com.hiddify.hiddify.bg.ServiceBinder;
import com.pppanda.pppanda.MainActivity;

import example.StartExample;

import io.nekohasekai.libbox.BoxService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The stop action sent by the notification's button. After it, the service is stopped and the
     * network callback is unregistered.
     */
    static final String CLOSE = "com.sb.plugin.channel.prefix.SERVICE_CLOSE";
    final Application app = RuntimeEnvironment.getApplication();
    File config;

    /**
     * Writes the sample configuration to a fresh temp file and starts under profile name Home.
     * config is kept so the reload test can edit the same file.
     */
    StartExample.Started start() throws Exception {
        config = File.createTempFile("config", ".json");
        Files.writeString(config.toPath(), StartExample.CONFIG);
        return StartExample.start(config.getPath(), "Home");
    }

    static void idle() {
        // Broadcasts and service callbacks are queued on the main looper, so running it delivers
        // them before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void send(String action) {
        // No package or component is set, so only registered receivers whose filters match the
        // action get it. The idle then delivers it.
        app.sendBroadcast(new Intent(action));
        idle();
    }

    BroadcastReceiver receiver() {
        // Returns the service's dispatcher among the registered receivers, so tests can call
        // onReceive on it directly and skip intent filtering.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ReceiverDispatcher) return w.broadcastReceiver;
        }
        throw new AssertionError("no receiver");
    }

    static CharSequence title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    @After
    public void stopRunning() {
        // Stops any core a test left running, so the shared ServiceController.instance does not
        // carry into the next test.
        if (ServiceController.instance != null) {
            ServiceController.instance.stopService();
            idle();
        }
    }

    @Test
    public void notificationBuiltThenPostedWithConfigName() throws Exception {
        StartExample.Started s = start();
        Notification built = shadowOf(s.service).getLastForegroundNotification();
        assertEquals("Tunnelio", title(built));
        assertEquals(24, built.getSmallIcon().getBitmap().getWidth());
        assertEquals(MainActivity.class.getName(), shadowOf(built.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("stop", built.actions[0].title);
        // The stop button sends an explicit broadcast of CLOSE restricted to this package.
        assertTrue(shadowOf(built.actions[0].actionIntent).isBroadcast());
        Intent close = shadowOf(built.actions[0].actionIntent).getSavedIntent();
        assertEquals(CLOSE, close.getAction());
        assertEquals(app.getPackageName(), close.getPackage());
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Home", title(posted));
        assertEquals(app.getString(0x7f0e0045), posted.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void stopActionStopsServiceOtherActionsChangeNothing() throws Exception {
        StartExample.Started s = start();
        BoxService core = ServiceController.instance.boxService;
        // no action, another name, and one whose hash is SERVICE_CLOSE's
        for (String action : new String[] {null, "other", "com.sb.plugin.channel.prefix.SERVICE_CLOT&"}) {
            // These calls skip intent filtering, so the receiver itself must ignore each of these
            // actions.
            receiver().onReceive(app, new Intent(action));
        }
        idle();
        // The same core object remains and the status is still Started, so nothing was restarted
        // or stopped.
        assertSame(core, ServiceController.instance.boxService);
        assertEquals(ServiceStatus.Started, s.activity.serviceStatus.getValue());
        // Firing the notification's own PendingIntent runs the whole path from broadcast to
        // receiver to stop. The core closes and the service stops itself.
        shadowOf(s.service).getLastForegroundNotification().actions[0].actionIntent.send();
        idle();
        assertEquals(ServiceStatus.Stopped, s.activity.serviceStatus.getValue());
        assertTrue(core.isClosed());
        assertTrue(shadowOf(s.service).isStoppedBySelf());
    }

    @Test
    public void deviceIdlePausesAndWakesRunningCore() throws Exception {
        start();
        BoxService core = ServiceController.instance.boxService;
        ShadowPowerManager power = shadowOf(app.getSystemService(PowerManager.class));
        // each change is broadcast as DEVICE_IDLE_MODE_CHANGED by Robolectric's PowerManager
        power.setIsDeviceIdleMode(true);
        idle();
        assertTrue(core.isPaused());
        power.setIsDeviceIdleMode(false);
        idle();
        assertFalse(core.isPaused());
        // Taken before the close broadcast unregisters it, so it can still be called afterwards.
        BroadcastReceiver receiver = receiver();
        send(CLOSE);
        power.setIsDeviceIdleMode(true);
        receiver.onReceive(app, new Intent("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        // After close, an idle-mode change reaching the old receiver must not pause the closed
        // core.
        assertFalse(core.isPaused());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reloadStartsCoreFromEditedConfigAndRefetchesGroups() throws Exception {
        StartExample.Started s = start();
        BoxService old = ServiceController.instance.boxService;
        List<Object> sent = new ArrayList<>();
        // The same collector is on both group streams, so sent mixes their messages.
        s.activity.groupsHandler.c(sent::add);
        s.activity.activeGroupsHandler.c(sent::add);
        Files.writeString(config.toPath(), StartExample.CONFIG.replace("\"proxy\"", "\"edited\""));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing notifications and sent here lets the checks after reload see only what reload
        // produced.
        manager.cancelAll();
        sent.clear();
        // Reload closes the old core, starts a new one from the edited file and reposts the
        // notification with the same profile name.
        send("com.sb.plugin.channel.prefix.sfa.SERVICE_RELOAD");
        assertTrue(old.isClosed());
        assertTrue(ServiceController.instance.boxService.isRunning());
        assertEquals("Home", title(shadowOf(manager).getNotification(1)));
        // each stream: the new core's groups, then again after onServicesUpdated
        assertEquals(4, sent.size());
        // The fourth message is a refetch after onServicesUpdated, and its first group's tag is
        // the renamed outbound.
        assertEquals("edited", ((List<Map<?, ?>>) sent.get(3)).get(0).get("tag"));
    }

    /** Records what it is told; with heard null every call throws. */
    record Callback(List<Object> heard, IBinder asBinder) implements ServiceCallback {
        public void onStatusChanged(int status) {
            heard.add(status);
        }

        public void onMessage(String message) {
            heard.add(message);
        }

        /**
         * Left empty: the failed-start test checks only status changes and messages.
         */
        public void onServicesUpdated(List services) {
        }
    }

    @Test
    public void failedStartReachesActivityAndEveryCallback() throws Exception {
        // This file was never written, so the start fails, and the test expects the toast to show
        // exactly this path.
        String missing = new File(app.getCacheDir(), "missing.json").getPath();
        StartExample.Started s = StartExample.start(missing, "Gone");
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
        assertEquals(ServiceStatus.Stopped, s.activity.serviceStatus.getValue());
        assertTrue(shadowOf(s.service).isStoppedBySelf());
        List<Object> heard = new ArrayList<>();
        ServiceBinder binder = (ServiceBinder) s.service.onBind(null);
        // the lowest hash puts the throwing callback first in the broadcast
        binder.register(new Callback(null, new Binder() {
            public int hashCode() {
                return Integer.MIN_VALUE;
            }
        }));
        // Registered after the throwing callback. Its full record shows the broadcast went on past
        // the exception.
        binder.register(new Callback(heard, new Binder()));
        StartExample.call(s.activity, "start", null);
        // The start intent the activity queued is handed to onStartCommand with start id 2,
        // because Robolectric only records started services.
        s.service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        idle();
        // Statuses arrive as ordinals, and the message is the missing path.
        assertEquals(List.of(ServiceStatus.Starting.ordinal(), missing, ServiceStatus.Stopped.ordinal()), heard);
    }

    @Test
    public void serviceIntentsNameTheServiceClass() throws Exception {
        StartExample.Started s = start();
        s.activity.launchService();
        // launchService queues a start intent, read back from the shadow here.
        assertEquals(ProxyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent bind = s.activity.serviceConnection.createIntent();
        assertEquals(ProxyService.class.getName(), bind.getComponent().getClassName());
        // Besides naming ProxyService, the bind intent carries the SERVICE action.
        assertEquals("com.sb.plugin.channel.prefix.SERVICE", bind.getAction());
    }
}
