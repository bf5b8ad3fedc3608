/*
 * Runs one of several service callback actions chosen by kind, with arg as the captured value and
 * p as the runtime argument. A status change fans out in two steps: kind 1 broadcasts a new kind 2
 * handler through ServiceBinder. Each kind 2 call then reports that status to one ServiceCallback.
 * Every path returns Unit.INSTANCE.
 */
package app.network;

import app.callback.UnaryFunction;
import app.constant.ServiceStatus;
import app.core.ServiceCallback;

import com.hiddify.hiddify.bg.ServiceBinder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;

public final class CallbackHandler implements UnaryFunction{
    public final int kind;
    public final Object arg;
    public CallbackHandler(int kind, Object obj){
        this.kind = kind;
        this.arg = obj;
    }
    @Override
    public Object apply(Object p) {
        Unit unit  = Unit.INSTANCE;
        Object obj = arg;
        switch (kind) {
            case 0:
                String message = (String) obj;
                ServiceCallback messageCallback = (ServiceCallback) p;
                Intrinsics.checkNotNullParameter(messageCallback, "it");
                messageCallback.onMessage(message);
                return unit;

            case 1:
                ServiceStatus status = (ServiceStatus) p;
                ServiceBinder binder = (ServiceBinder) obj;
                binder.broadcast(new CallbackHandler(2, status));
                break;

            case 2:
                ServiceCallback statusCallback = (ServiceCallback) p;
                ServiceStatus currentStatus = (ServiceStatus) obj;
                Intrinsics.checkNotNullParameter(statusCallback, "callback");
                // The status goes out as its enum ordinal, so reordering the ServiceStatus
                // constants changes the numbers callbacks receive.
                statusCallback.onStatusChanged(currentStatus.ordinal());
                break;
            case 3:
                Mutex lock = (Mutex) obj;
                lock.unlock(null);
                break;
            default:
                // The value in result.a is wrapped in a ResultHolder before it reaches target.
                C2.d_2 result = (C2.d_2) p;
                UnaryFunction target = (UnaryFunction) obj;
                Object value = result.a;
                app.callback2.ResultHolder wrapped = new app.callback2.ResultHolder(value);
                target.apply(wrapped);
                break;
        }
        return Unit.INSTANCE;
    }

    public CallbackHandler(Mutex lock, d3.b_2 owner) {
        this.kind = 3;
        this.arg = lock;
    }
}
