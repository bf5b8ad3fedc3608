/* Stand-in for a renamed Kotlin runtime piece: the empty list. */
package D2;

public class l {
    public static final java.util.List a = java.util.Collections.emptyList();
}
