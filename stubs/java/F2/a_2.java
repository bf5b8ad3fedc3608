/* Stand-in for a renamed Kotlin runtime piece: the suspended marker. */
package F2;

public class a_2 {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
