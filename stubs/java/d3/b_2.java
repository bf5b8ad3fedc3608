/* Stand-in for a renamed Kotlin runtime piece: a marker interface. */
package d3;

public interface b_2 {
}
