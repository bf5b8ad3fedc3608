/*
 * Runs one of several startup jobs chosen by kind, with arg holding the object that job needs. The
 * jobs build the service notification, create an ActivityBinding, remove a splash view, derive a
 * share provider authority, or report that an activity is fully drawn. Every job runs
 * synchronously and returns its result from invoke. Any throwable, checked or not, leaves
 * unchanged through rethrow.
 */
package app.network;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.window.SplashScreenView;

import androidx.core.graphics.drawable.IconCompat;

import app.bridge.ActivityBinding;
import app.callback.Supplier;

import com.pppanda.pppanda.MainActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;

public final class StartupTask implements Supplier {
   public final int kind;
   public final Object arg;
   public StartupTask(int kind, Object arg){
      this.kind = kind;
      this.arg = arg;
   }

    @Override
    public Object invoke() {
      try {
      switch (kind){
         case 0:
            // Here arg must be a ServiceNotification; its context supplies the assets, the package
            // name and both pending intents.
            ServiceNotification notification = (ServiceNotification) arg;
            x.g_2 builder = new x.g_2(notification.context, "service");
            builder.i = false;
            builder.c(Notification.FLAG_ONGOING_EVENT);
            builder.e = x.g_2.b("Tunnelio");
            builder.c(Notification.FLAG_ONLY_ALERT_ONCE);

            // The small icon is decoded from the app assets and the stream is closed right after
            // decoding; a missing asset throws out of invoke.
            InputStream ip  = notification.context.getAssets().open("ic_server_small.png");
            Intrinsics.checkNotNullExpressionValue(ip, "open(...)");
            Bitmap bitmap = BitmapFactory.decodeStream(ip);
            ip.close();
            Intrinsics.checkNotNull(bitmap);

            IconCompat icon = new IconCompat(1);
            icon.b = bitmap;

            builder.q = icon.e(builder.a);

            builder.l = "service";
            builder.g = PendingIntent.getActivity(notification.context, 0, (new Intent(notification.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_IMMUTABLE);
            builder.h = Notification.PRIORITY_LOW;
            // Tapping the stop action sends the SERVICE_CLOSE broadcast, limited to this app's
            // package, which ReceiverDispatcher kind 0 handles by calling stopService.
            PendingIntent closeIntent = PendingIntent.getBroadcast(notification.context, 0, (new Intent("com.sb.plugin.channel.prefix.SERVICE_CLOSE")).setPackage(notification.context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
             Bundle extras = new Bundle();
             CharSequence stopTitle = x.g_2.b("stop");
             ArrayList remoteInputs = new ArrayList();
             ArrayList dataOnlyInputs = new ArrayList();
             if (!remoteInputs.isEmpty()) {
                remoteInputs.toArray(new x.k_2[remoteInputs.size()]);
             }
             // Both input lists were just created empty, so inputs is always null and the stop
             // action carries no inputs.
             x.k_2[] inputs = !dataOnlyInputs.isEmpty() ? (x.k_2[])dataOnlyInputs.toArray(new x.k_2[dataOnlyInputs.size()]) : null;
             x.f_2 stopAction = new x.f_2(null, stopTitle, closeIntent, extras, inputs);
             builder.b.add(stopAction);
            return builder;
         case 1:
            MainActivity mainActivity = (MainActivity) arg;
            return new ActivityBinding(mainActivity);
         case 2:
            SplashScreenView splashView = (SplashScreenView) arg;
            splashView.remove();
            return Unit.INSTANCE;
         case 3:
            J0.d_2 share = (J0.d_2) arg;
            // The package name comes from share.b when it holds an Activity and otherwise from the
            // context in share.a; the suffix ".flutter.share_provider" is passed after it.
            Context shareActivity = (Activity) share.b;
            return v.a_2.a((shareActivity == null ? (Context) share.a : shareActivity).getPackageName(), ".flutter.share_provider");
         // Any kind outside 0 to 3 treats arg as an f.j_2 and returns null after reporting.
         default:
            ((f.j_2) arg).reportFullyDrawn();
            return null;
      }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
