/* StartupTask kinds 1 (MainActivity's binding), 2 (splash removal; RoboSplashScreen drops the
 * activity's listener), 3 (share authority) and other (reportFullyDrawn). */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.window.SplashScreenView;
import app.main.ActivityRegistry;
import com.pppanda.pppanda.MainActivity;
import example.StartExample;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityBindingAndSplash() throws Exception {
        // The registered main activity is saved so it can be registered again after a new
        // MainActivity is built.
        MainActivity was = ActivityRegistry.mainActivity();
        // Binding to ProxyService is answered with a ServiceBinder, so the activity's bind during
        // setup connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                new com.hiddify.hiddify.bg.ServiceBinder());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityRegistry.register(was);
        // start returns true and queues a service start.
        assertEquals(true, StartExample.call(activity, "start", null));
        assertNotNull(shadowOf(app).getNextStartedService());
        SplashScreenView splash = new SplashScreenView(activity);
        new StartupTask(2, splash).invoke();
        // Kind 2 leaves the splash view GONE.
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void shareAuthorityAndFullyDrawn() {
        // A context whose package name is o, so its name can be told apart from the application's.
        Context o = new ContextWrapper(app) { public String getPackageName() { return "o"; } };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With an activity the authority is built from the application's package. Without one it
        // is built from the context's package, here o.
        assertEquals(app.getPackageName() + ".flutter.share_provider", new StartupTask(3, new J0.d_2(o, activity)).invoke());
        assertEquals("o.flutter.share_provider", new StartupTask(3, new J0.d_2(o, null)).invoke());
        boolean[] drawn = {false};
        // Kind 4, outside kinds 1 to 3, calls reportFullyDrawn on its target.
        new StartupTask(4, new f.j_2() { public void reportFullyDrawn() { drawn[0] = true; } }).invoke();
        assertTrue(drawn[0]);
    }
}
