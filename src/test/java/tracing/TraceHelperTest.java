/* TraceHelper keeps names of up to 124 characters and cuts longer ones to 124 plus "...". */
package tracing;

import static org.junit.Assert.assertEquals;

import android.os.Trace;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TraceHelperTest {
    @Test
    public void cutsOnlyLongerNames() {
        // 124 characters is exactly the limit, so this name stays whole, while name + "b" (125)
        // becomes name + "..." (127).
        String name = "a".repeat(124);
        for (String[] c : new String[][] {{name, name}, {name + "b", name + "..."}}) {
            TraceHelper.beginSection(c[0]);
            // ShadowTrace keeps the open sections, and peek gives the innermost one.
            assertEquals(c[1], ShadowTrace.getCurrentSections().peek());
            // Ending the section pops it, so the next case's peek sees only its own section.
            Trace.endSection();
        }
    }
}
