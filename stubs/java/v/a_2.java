/* Stand-in for a renamed library piece: a string join helper. */
package v;

public class a_2 {
    public static String a(String x, String y) {
        return x + y;
    }
}
