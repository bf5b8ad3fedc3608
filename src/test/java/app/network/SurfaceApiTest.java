/* SurfaceApi's readers, surface builder, insets, VPN proxy, binding. Not tested: Transaction calls,
 * builder format and opacity (Robolectric keeps nothing to read). */
package app.network;

import static android.hardware.HardwareBuffer.*;
import static app.network.SurfaceApi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.*;
import android.media.ImageReader;
import android.net.*;
import android.os.*;
import android.view.SurfaceControl;
import com.android.internal.net.VpnConfig;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SurfaceApiTest {
    static void check(ImageReader r, int format, int max, long usage) {
        // Every caller asks for width 1 and height 2, so only format, max images and usage vary.
        assertEquals(List.of(1, 2, format, max, usage), List.of(r.getWidth(), r.getHeight(), r.getImageFormat(), r.getMaxImages(), r.getUsage()));
    }

    @Test
    public void readersSurfaceInsetsVpn() {
        // The private and YUV readers both use the PRIVATE format with GPU sampling and differ
        // only in max images, 4 against 7. The RGBA reader also allows GPU color output and keeps
        // 3.
        check(createPrivateImageReader(1, 2), ImageFormat.PRIVATE, 4, USAGE_GPU_SAMPLED_IMAGE);
        check(createYuvImageReader(1, 2), ImageFormat.PRIVATE, 7, USAGE_GPU_SAMPLED_IMAGE);
        check(createRgbaImageReader(1, 2), PixelFormat.RGBA_8888, 3, USAGE_GPU_SAMPLED_IMAGE | USAGE_GPU_COLOR_OUTPUT);
        SurfaceControl.Builder builder = newSurfaceControlBuilder();
        // The overlay name is only visible in the control's toString, which the assertion below
        // searches.
        setOverlayName(builder);
        setBufferDimensions(builder, 3, 4);
        SurfaceControl control = builder.build();
        assertTrue(control.toString().contains("(name=Flutter Overlay Surface)"));
        assertEquals(List.of(3, 4), List.of(control.getWidth(), control.getHeight()));
        // insetsBottom sets the bottom inset only, leaving the other sides at zero.
        assertEquals(Insets.of(0, 0, 0, 48), insetsBottom(48));
        VpnService.Builder vpn = Robolectric.setupService(VpnService.class).new Builder();
        ProxyInfo proxy = ProxyInfo.buildDirectProxy("p", 80);
        applyHttpProxy(vpn, proxy);
        // The proxy is read back by reflection from the builder's mConfig field and must equal the
        // one applied.
        assertEquals(proxy, ((VpnConfig) ReflectionHelpers.getField(vpn, "mConfig")).proxyInfo);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, "V");
        Binder binder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        IBinder[] got = {null};
        // Runnable::run runs callbacks on the calling thread. Robolectric delivers the connection
        // when the main looper idles, and it must carry the binder set up for component V.
        assertTrue(bindVpnService(app, new Intent().setComponent(name), Runnable::run, new U0.v_2() {
            public void onServiceConnected(ComponentName n, IBinder b) { got[0] = b; }
            public void onServiceDisconnected(ComponentName n) {}
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, got[0]);
    }
}
