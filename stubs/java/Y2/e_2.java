/* Stand-in for a renamed Kotlin runtime piece: a flow collector. */
package Y2;

public interface e_2 {
    Object emit(Object value, E2.d_2 continuation);
}
