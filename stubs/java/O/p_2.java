/* Stand-in for a renamed library piece: a flow collector forwarding to another. */
package O;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public class p_2 implements FlowCollector {
    public final FlowCollector a;
    public final int b;

    public p_2(FlowCollector a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return a.emit(value, continuation);
    }
}
