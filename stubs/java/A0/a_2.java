/* Stand-in for a renamed library piece: a flow emitting one edit text. */
package A0;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public class a_2 implements Flow {
    public final android.widget.EditText a;

    public a_2(android.widget.EditText a) {
        this.a = a;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return collector.emit(a, continuation);
    }
}
