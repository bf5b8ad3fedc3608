/*
 * Callback that takes one argument and returns its result from apply.
 */
package app.callback;

import kotlin.Function;

public interface UnaryFunction extends Function<Object> {
    Object apply(Object a);
}
