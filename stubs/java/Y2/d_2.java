/* Stand-in for a renamed Kotlin runtime piece: a flow. */
package Y2;

public interface d_2 {
    Object j(e_2 collector, E2.d_2 continuation);
}
