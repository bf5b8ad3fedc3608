/* Stand-in for a renamed Kotlin runtime piece: a lock. */
package d3;

public interface c_2 {
    void e(Object owner);
}
