/* Stand-in for a renamed Kotlin runtime piece: the value stored for null. */
package Z2;

public class h_2 {
    public static final Object a = new Object();
}
