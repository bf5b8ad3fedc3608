/* Stand-in for a renamed library piece: keeps a value. */
package G0;

public class c_2 {
    public final Object a;

    public c_2(Object a) {
        this.a = a;
    }
}
