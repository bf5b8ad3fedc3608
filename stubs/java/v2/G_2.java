/* Stand-in for a renamed Kotlin runtime piece: makes a failure result. */
package v2;

public class G_2 {
    public static Object b(Throwable t) {
        return new C2.c_2(t);
    }
}
