/* CallbackHandler kind 3 unlocks its lock; other kinds hand the result's value on, held. */
package app.network;

import static org.junit.Assert.*;

import app.callback.UnaryFunction;
import kotlin.Unit;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackHandlerTest {
    @Test
    public void unlocksOrHandsOnValue() {
        Object[] got = new Object[2];
        // Mutex(true) creates the lock already held. isLocked turning false below can only come
        // from the (lock, null) handler, and the null argument shows that handler ignores its
        // input.
        Mutex lock = MutexKt.Mutex(true);
        new CallbackHandler(lock, null).apply(null);
        assertFalse(lock.isLocked());
        assertSame(Unit.INSTANCE, new CallbackHandler(4, (UnaryFunction) v -> got[1] = v).apply(new C2.d_2("value")));
        // The value comes out wrapped in a ResultHolder rather than as the bare string, which the
        // cast checks.
        assertEquals("value", ((app.callback2.ResultHolder) got[1]).value);
    }
}
