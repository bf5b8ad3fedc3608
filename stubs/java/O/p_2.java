/* Stand-in for a renamed library piece: a flow collector forwarding to another. */
package O;

public class p_2 implements Y2.e_2 {
    public final Y2.e_2 a;
    public final int b;

    public p_2(Y2.e_2 a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object emit(Object value, E2.d_2 continuation) {
        return a.emit(value, continuation);
    }
}
