/* Receivers: ReceiverDispatcher kind 1 calls k() on its target, other kinds (kind 0 aside) finish
 * their WebViewActivity on "close action" only; the manifest's EmptyReceiver takes a broadcast. */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import io.flutter.plugins.urllauncher.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ReceiverDispatcherTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callsTargetOrClosesWebView() {
        boolean[] called = {false};
        // Kind 1 ignores the intent entirely: an empty intent is enough for the target to be
        // called.
        new ReceiverDispatcher(1, (k.w_2) () -> called[0] = true).onReceive(app, new Intent());
        assertTrue(called[0]);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).create().get();
        ReceiverDispatcher close = new ReceiverDispatcher(2, web);
        // The kind 2 dispatcher finishes its activity only on the exact action "close action". Any
        // other action leaves the activity running.
        close.onReceive(app, new Intent("other"));
        assertFalse(web.isFinishing());
        close.onReceive(app, new Intent("close action"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void emptyReceiverTakesBroadcast() {
        // setClass makes the broadcast explicit, so it reaches EmptyReceiver through its manifest
        // entry. Idling the main looper delivers it, and the receiver instance then appears among
        // the registered receivers.
        app.sendBroadcast(new Intent("any").setClass(app, EmptyReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.getBroadcastReceiver() instanceof EmptyReceiver));
    }
}
