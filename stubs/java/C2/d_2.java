/* Stand-in for a renamed Kotlin runtime piece: the result box. */
package C2;

public final class d_2 {
    public final Object a;

    public d_2(Object a) {
        this.a = a;
    }

    public static Throwable a(Object o) {
        return o instanceof c_2 ? ((c_2) o).a : null;
    }
}
