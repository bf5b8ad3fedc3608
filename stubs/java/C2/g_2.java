/* Stand-in for a renamed Kotlin runtime piece: the unit value. */
package C2;

public final class g_2 {
    public static final g_2 a = new g_2();
}
