/* Stand-in for a renamed Kotlin runtime piece: a continuation. */
package E2;

public interface d_2 {
}
