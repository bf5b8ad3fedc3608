/*
 * Callback that takes two arguments and returns its result from apply2.
 */
package app.callback;

public interface BinaryFunction extends C2.a_2 {
    Object apply2(Object a, Object b);
}
