/* Stand-in for a renamed Kotlin runtime piece: a context element. */
package V2;

public interface r_2 extends E2.g_2 {
}
