/*
 * Checks an incoming result for a failure and hands either the wrapped exception or the plain
 * value to the stored continuation, with mode choosing a Boolean or String cast.
 */
package app.callback2;

import C2.d_2;

import h3.a_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import p2.k_2;

public final class ResultForwarder implements Function1 {
    public final int mode;
    public final k_2 continuation;

    /**
     * The continuation comes first and the mode second, so callers must keep that order.
     */
    public ResultForwarder(k_2 continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    // Mode 0 forwards a Boolean result, any other mode a String result.
    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        d_2 result = (d_2) o;
        switch (mode) {
            case 0:
                // A non-null Throwable from d_2.a marks failure, and only then is
                // ResultKt.createFailure of it sent instead of a value.
                Throwable exception = d_2.a(result.a);
                k_2 target = this.continuation;
                if (exception != null) {
                    target.c(ResultKt.createFailure(exception));
                } else {
                    Object value = result.a;
                    // A Result.Failure instance becomes null before the cast, and any other
                    // non-Boolean value would throw ClassCastException.
                    target.c(a_2.S((Boolean) (value instanceof Result.Failure ? null : value)));
                }
                // Unit.INSTANCE is returned whether the result failed or not.
                return Unit.INSTANCE;
            default:
                Throwable exception2 = d_2.a(result.a);
                k_2 target2 = this.continuation;
                if (exception2 != null) {
                    target2.c(ResultKt.createFailure(exception2));
                } else {
                    Object value2 = result.a;
                    // Same rule as the Boolean branch, with the cast to String.
                    target2.c(a_2.S((String) (value2 instanceof Result.Failure ? null : value2)));
                }
                return Unit.INSTANCE;
        }
    }
}
