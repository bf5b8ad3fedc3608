/* PlatformHelper's insets builders and VPN metered setting. Not tested: font builders (no real
 * font data), DNS queries (Robolectric runs none). */
package platform;

import static org.junit.Assert.*;
import static platform.PlatformHelper.*;

import android.graphics.Insets;
import android.net.VpnService;
import android.view.WindowInsets;
import com.android.internal.net.VpnConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
    @Test
    public void insetsBuildersAndVpnNotMetered() {
        WindowInsets.Builder builder = newWindowInsetsBuilder();
        setSystemWindowInsets(builder, Insets.of(1, 2, 3, 4));
        setStableInsets(builder, Insets.of(5, 6, 7, 8));
        // Distinct values 1 to 8 make any mix-up between system window and stable insets in the
        // copy fail.
        WindowInsets copy = copyWindowInsetsBuilder(builder.build()).build();
        assertEquals(Insets.of(1, 2, 3, 4), copy.getSystemWindowInsets());
        assertEquals(Insets.of(5, 6, 7, 8), copy.getStableInsets());
        // VpnService.Builder is an inner class, so it needs an enclosing service instance, which
        // setupService supplies.
        VpnService.Builder vpn = Robolectric.setupService(VpnService.class).new Builder();
        setNotMetered(vpn);
        // The builder offers no getter, so the hidden mConfig field is read by reflection to check
        // isMetered.
        assertFalse(((VpnConfig) ReflectionHelpers.getField(vpn, "mConfig")).isMetered);
    }
}
