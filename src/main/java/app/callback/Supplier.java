/*
 * Callback that takes no arguments and returns a result through invoke.
 */
package app.callback;

public interface Supplier extends C2.a_2 {
    Object invoke();
}
