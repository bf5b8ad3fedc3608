/* InterfaceMonitor kind 2 keeps a context element only when it is a V2.r_2. */
package app.network;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceMonitorTest {
    @Test
    public void keepsOnlyR2Element() {
        V2.r_2 element = new V2.r_2() {};
        assertSame(element, new InterfaceMonitor(2).apply(element));
        assertNull(new InterfaceMonitor(2).apply(new E2.g_2() {}));
    }
}
