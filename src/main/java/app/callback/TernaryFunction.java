/*
 * Callback that takes three arguments and returns its result from apply3.
 */
package app.callback;

public interface TernaryFunction extends C2.a_2 {
    Object apply3(Object a, Object b, Object c);
}
