/*
 * Coroutine body that builds the Intent used to reach the service class chosen by
 * ServiceClassResolver, tagged with the SERVICE action. apply2 uses create(...) to copy the
 * coroutine onto the given completion, then runs the copy at once with invokeSuspend(Unit.INSTANCE),
 * which builds the Intent from the ServiceConnector's context. Both modes currently take the same path.
 */
package app.network;

import android.content.Intent;

import app.callback.BinaryFunction;
import app.core.ServiceClassResolver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceActionCoroutine extends SuspendLambda implements BinaryFunction {
   public final int mode;
   public final ServiceConnector service;

   public ServiceActionCoroutine(ServiceConnector service, Continuation completion, int mode) {
       super(2, completion);
       this.mode = mode;
       this.service = service;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Any mode other than 0 is copied as 1, so a copy keeps the service but drops an unusual
      // mode value.
      switch (mode){
         case 0:
            return new ServiceActionCoroutine(service, completion, 0);
         default:
            return new ServiceActionCoroutine(service, completion, 1);
      }
   }

   @Override
   public final Object apply2(Object scope, Object completion) {
      switch (mode){
         case 0:
            return ((ServiceActionCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((ServiceActionCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (mode){
         case 0:
            ResultKt.throwOnFailure(result);
            return (new Intent(service.context, ServiceClassResolver.resolve())).setAction("com.sb.plugin.channel.prefix.SERVICE");
         default:
            ResultKt.throwOnFailure(result);
            return (new Intent(service.context, ServiceClassResolver.resolve())).setAction("com.sb.plugin.channel.prefix.SERVICE");
      }

   }
}
