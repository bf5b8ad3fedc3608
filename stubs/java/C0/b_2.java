/* Stand-in for a renamed library piece: keeps its four constructor values. */
package C0;

public class b_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public b_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
