/*
 * Coroutine body that builds the Intent used to reach the service class chosen by
 * ServiceClassResolver, tagged with the SERVICE action. apply2 uses i(...) to copy the coroutine
 * onto the given completion, then runs the copy at once with l(Unit.INSTANCE). l builds the Intent from
 * the ServiceConnector's context. Both modes currently take the same path.
 */
package app.network;

import android.content.Intent;

import app.callback.BinaryFunction;
import app.core.ServiceClassResolver;
import kotlin.Unit;

public final class ServiceActionCoroutine extends G2.i implements BinaryFunction {
   public final int mode;
   public final ServiceConnector service;

   public ServiceActionCoroutine(ServiceConnector service, E2.d_2 completion, int mode) {
       super(2, completion);
       this.mode = mode;
       this.service = service;
   }

   @Override
   public final E2.d_2 i(E2.d_2 completion, Object value) {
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
            return ((ServiceActionCoroutine)this.i((E2.d_2)completion, (V2.t_2)scope)).l(Unit.INSTANCE);
         default:
            return ((ServiceActionCoroutine)this.i((E2.d_2)completion, (V2.t_2)scope)).l(Unit.INSTANCE);
      }
   }

   @Override
   public final Object l(Object result) {
      switch (mode){
         case 0:
            h3.a_2.j0(result);
            return (new Intent(service.context, ServiceClassResolver.resolve())).setAction("com.sb.plugin.channel.prefix.SERVICE");
         default:
            h3.a_2.j0(result);
            return (new Intent(service.context, ServiceClassResolver.resolve())).setAction("com.sb.plugin.channel.prefix.SERVICE");
      }

   }
}
