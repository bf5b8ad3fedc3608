/* Stand-in for a renamed Kotlin runtime piece: null and equality checks. */
package N2;

public class h_2 {
    public static boolean a(Object x, Object y) {
        return java.util.Objects.equals(x, y);
    }

    public static void b(Object x) {
        if (x == null) {
            throw new NullPointerException();
        }
    }

    public static void d(Object x, String msg) {
        if (x == null) {
            throw new NullPointerException(msg + " must not be null");
        }
    }

    public static void e(Object x, String msg) {
        d(x, msg);
    }
}
