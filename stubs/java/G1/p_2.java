/* Stand-in for a renamed library piece: an object constructor. */
package G1;

public interface p_2 {
    Object i();
}
