/* Stand-in for a renamed library piece: an unchecked exception. */
package A0;

public final class b_2 extends RuntimeException {
    public b_2() {
    }
}
