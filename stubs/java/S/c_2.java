/* Stand-in for a renamed library piece: a two-argument function keeping its values. */
package S;

public class c_2 implements M2.p_2 {
    public final M2.p_2 a;
    public final Object b;
    public final int c;

    public c_2(M2.p_2 a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
