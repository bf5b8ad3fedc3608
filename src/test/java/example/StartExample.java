/*
 * The start, with Robolectric as the Android host: writes a config with a selector group of two
 * outbounds, launches MainActivity, calls "restart_service" and "start" as the Dart side would,
 * lets Android start the service with the Intent the activity sent, and prints what came back.
 * Run it with: mvn -q test -Dtest=StartExample
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.network.ProxyService;

import com.pppanda.pppanda.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    public static final String CONFIG = "{\"outbounds\":["
            + "{\"type\":\"selector\",\"tag\":\"proxy\",\"outbounds\":[\"direct-a\",\"direct-b\"]},"
            + "{\"type\":\"direct\",\"tag\":\"direct-a\"},{\"type\":\"direct\",\"tag\":\"direct-b\"}]}";

    /** The activity and the service that the start brought up. */
    public static final class Started {
        public MainActivity activity;
        public ProxyService service;
    }

    /** Takes the start's steps with a config file at path named name. */
    public static Started start(String path, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                service.get().onBind(new Intent()));
        Started started = new Started();
        started.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        call(started.activity, "restart_service", Map.of("path", path, "name", name));
        shadowOf(app).clearStartedServices();
        call(started.activity, "start", null);
        Intent sent = shadowOf(app).getNextStartedService();
        service.withIntent(sent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        started.service = service.get();
        return started;
    }

    /** Calls method on the activity's handler as the Dart side would and waits for the answer. */
    public static Object call(MainActivity activity, String method, Object arguments) throws Exception {
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        activity.methodHandler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                answers.add(new Object[] {result});
            }

            public void error(String code, String message, Object details) {
                answers.add(new Object[] {code});
            }

            public void notImplemented() {
                answers.add(new Object[] {"not implemented"});
            }
        });
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] answer = answers.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer[0];
            }
        }
        throw new AssertionError(method + " was not answered");
    }

    @Test
    public void main() throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.writeString(config.toPath(), CONFIG);
        Started started = start(config.getPath(), "Example");
        Notification notification = shadowOf(started.service.getSystemService(NotificationManager.class)).getNotification(
                shadowOf(started.service).getLastForegroundNotificationId());
        System.out.println("serviceStatus: " + started.activity.serviceStatus.getValue());
        System.out.println("notification title: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        System.out.println("notification text: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
