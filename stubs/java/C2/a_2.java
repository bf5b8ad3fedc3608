/* Stand-in for a renamed Kotlin runtime piece: a marker interface. */
package C2;

public interface a_2 {
}
