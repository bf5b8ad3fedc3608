/*
 * Callback that takes one argument and returns its result from apply.
 */
package app.callback;

public interface UnaryFunction extends C2.a_2 {
    Object apply(Object a);
}
