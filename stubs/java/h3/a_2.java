/* Stand-in for a renamed Kotlin runtime piece: result helpers. */
package h3;

public class a_2 {
    public static Object j(Throwable t) {
        return new C2.c_2(t);
    }

    public static void j0(Object o) {
        if (o instanceof C2.c_2) {
            a_2.<RuntimeException>sneaky(((C2.c_2) o).a);
        }
    }

    public static Object S(Object o) {
        return o;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
