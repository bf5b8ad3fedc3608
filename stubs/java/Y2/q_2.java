/* Stand-in for a renamed Kotlin runtime piece: a compare-and-set slot. */
package Y2;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class q_2 {
    public static final AtomicReferenceFieldUpdater<q_2, Object> i =
            AtomicReferenceFieldUpdater.newUpdater(q_2.class, Object.class, "value");
    public volatile Object value;

    public q_2(Object initial) {
        value = initial == null ? NullSurrogateKt.NULL : initial;
    }

    public boolean a(Object expect, Object update) {
        return i.compareAndSet(this, expect, update);
    }
}
