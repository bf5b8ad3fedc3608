/* Stand-in for a renamed Kotlin runtime piece: makes a result from a value. */
package h3;

public class a_2 {
    public static Object S(Object o) {
        return o;
    }
}
