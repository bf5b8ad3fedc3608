/* Stand-in for a renamed library piece: a flow emitting one edit text. */
package A0;

public class a_2 implements Y2.d_2 {
    public final android.widget.EditText a;

    public a_2(android.widget.EditText a) {
        this.a = a;
    }

    @Override
    public Object j(Y2.e_2 collector, E2.d_2 continuation) {
        return collector.emit(a, continuation);
    }
}
