/*
 * Callback that takes three arguments and returns its result from apply3.
 */
package app.callback;

import kotlin.Function;

public interface TernaryFunction extends Function<Object> {
    Object apply3(Object a, Object b, Object c);
}
