/*
 * Callback that takes two arguments and returns its result from apply2.
 */
package app.callback;

import kotlin.Function;

public interface BinaryFunction extends Function<Object> {
    Object apply2(Object a, Object b);
}
