/*
 * Coroutine body with three modes that act on a ServiceController. Modes 0 and 1 refresh the
 * service notification with the current notificationTitle and the service_running text. Mode 1 also
 * tells every bound ServiceCallback that the services list changed. Mode 2 publishes the Stopped
 * status and then stops the host service. apply2 copies the coroutine onto the given completion
 * and runs it once with Unit.INSTANCE.
 */
package app.network;

import app.callback.BinaryFunction;
import app.constant.ServiceStatus;

import com.pppanda.pppanda.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceStateCoroutine extends SuspendLambda implements BinaryFunction {
    public final ServiceController service;
    public final int mode;
    public ServiceStateCoroutine(ServiceController service, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (mode){
            case 0:
                return new ServiceStateCoroutine(service, completion, 0);
            case 1:
                return new ServiceStateCoroutine(service, completion, 1);
            default:
                return new ServiceStateCoroutine(service, completion, 2);
        }
    }

    @Override
    public final Object apply2(Object scope, Object completion) {
        switch (mode){
            case 0:
                return ((ServiceStateCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ServiceStateCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ServiceStateCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode){
            case 0:
                ResultKt.throwOnFailure(result);
                this.service.notification.update(this.service.notificationTitle, R.string.service_running);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                this.service.notification.update(this.service.notificationTitle, R.string.service_running);
                // Each bound callback receives an InterfaceMonitor of kind 0, which calls
                // onServicesUpdated with EmptyList.INSTANCE.
                this.service.serviceBinder.broadcast(new InterfaceMonitor(0));
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                // The Stopped status is recorded before the host service is asked to stop itself.
                this.service.status.setValue(ServiceStatus.Stopped);
                this.service.hostService.stopSelf();
                return Unit.INSTANCE;
        }

    }
}
