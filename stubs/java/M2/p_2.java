/* Stand-in for a renamed Kotlin runtime piece: a two-argument function. */
package M2;

public interface p_2 {
}
