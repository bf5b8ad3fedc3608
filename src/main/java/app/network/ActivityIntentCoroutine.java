/*
 * Coroutine body with two modes. Mode 0 returns an Intent for the service class chosen by
 * ServiceClassResolver, built on the application context from AppServices. Mode 1 returns
 * Unit.INSTANCE and does nothing else. apply2 copies the coroutine onto the given completion through
 * create(...) and runs the copy immediately.
 */
package app.network;

import android.content.Intent;

import app.callback.BinaryFunction;
import app.core.ServiceClassResolver;
import app.util.AppServices;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityIntentCoroutine extends SuspendLambda implements BinaryFunction {

    public final int mode;

    public ActivityIntentCoroutine(int arity, Continuation completion, int mode){
        super(arity, completion);
        this.mode = mode;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (mode){
            case 0:
                // Copies always use arity 2, whatever arity this instance was built with, and any
                // mode other than 0 becomes 1.
                return new ActivityIntentCoroutine(2, completion, 0);
            default:
                return new ActivityIntentCoroutine(2, completion, 1);
        }
    }

    @Override
    public final Object apply2(Object scope, Object completion) {
        switch (mode){
            case 0:
                return ((ActivityIntentCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            default:
                // In mode 1 the scope is cast to FlowCollector rather than CoroutineScope, so a scope of the
                // wrong type throws ClassCastException.
                return ((ActivityIntentCoroutine)this.create((FlowCollector)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);

        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode){
            case 0:
                ResultKt.throwOnFailure(result);
                return new Intent(AppServices.application(), ServiceClassResolver.resolve());
            default:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }
}
