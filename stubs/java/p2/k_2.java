/* Stand-in for a renamed library piece: a one-value callback. */
package p2;

public interface k_2 {
    void c(Object o);
}
