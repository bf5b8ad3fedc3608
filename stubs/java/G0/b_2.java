/* Stand-in for a renamed library piece: a provider. */
package G0;

public interface b_2 {
    Object get();
}
