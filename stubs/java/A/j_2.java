/* Stand-in for a renamed library piece: a runnable. */
package A;

public interface j_2 extends Runnable {
}
