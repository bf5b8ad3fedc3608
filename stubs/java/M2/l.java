/* Stand-in for a renamed Kotlin runtime piece: a one-argument function. */
package M2;

public interface l {
    Object f(Object o);
}
