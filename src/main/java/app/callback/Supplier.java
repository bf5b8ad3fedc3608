/*
 * Callback that takes no arguments and returns a result through invoke.
 */
package app.callback;

import kotlin.Function;

public interface Supplier extends Function<Object> {
    Object invoke();
}
