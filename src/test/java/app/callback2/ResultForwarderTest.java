/* ResultForwarder hands on a Boolean (mode 0), a String (other modes) or a failure's exception. */
package app.callback2;

import static org.junit.Assert.*;

import kotlin.Result;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultForwarderTest {
    /**
     * Set by every forwarder's callback and read right after the invoke that set it, so a stale
     * value from an earlier step would show up as a wrong match.
     */
    Object got;

    @Test
    public void forwardsValueOrFailure() {
        assertSame(Unit.INSTANCE, new ResultForwarder(o -> got = o, 0).invoke(new C2.d_2(true)));
        assertEquals(true, got);
        new ResultForwarder(o -> got = o, 1).invoke(new C2.d_2("text"));
        assertEquals("text", got);
        Exception e = new Exception();
        for (int mode = 0; mode < 2; mode++) {
            // In both modes a failure bypasses the Boolean/String unwrapping. got must be the same
            // Result.Failure, carrying e.
            new ResultForwarder(o -> got = o, mode).invoke(new C2.d_2(new Result.Failure(e)));
            assertSame(e, ((Result.Failure) got).exception);
        }
    }
}
