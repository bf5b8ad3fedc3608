/*
 * The start's steps end with the service Started in the activity and its notification shown.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.constant.ServiceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs the same steps as StartExample with a config file on disk, so the service reads the
     * real file by its path.
     */
    @Test
    public void startReachesStartedWithNotification() throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.writeString(config.toPath(), StartExample.CONFIG);
        StartExample.Started started = StartExample.start(config.getPath(), "Test");
        // serviceStatus must already hold Started when start returns, because start idles the main
        // looper before it returns.
        assertEquals(ServiceStatus.Started, started.activity.serviceStatus.getValue());
        // A last foreground notification exists only if the service went to the foreground while
        // it handled the start command.
        assertNotNull(shadowOf(started.service).getLastForegroundNotification());
    }
}
