/*
 * The proxy service's foreground notification, built by StartupTask kind 0 on the "service"
 * channel.
 */
package app.network;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;

public final class ServiceNotification {
    private static final int ID = 1;

    public final Service context;
    private final x.g_2 builder;

    public ServiceNotification(Service context) {
        this.context = context;
        this.builder = (x.g_2) new StartupTask(0, this).invoke();
    }

    public void show() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("service", "Service", NotificationManager.IMPORTANCE_LOW));
        context.startForeground(ID, builder.build());
    }

    /** Posts the notification again with this title and the text of string resource resId. */
    public void update(String title, int resId) {
        builder.e = x.g_2.b(title);
        builder.f = x.g_2.b(context.getString(resId));
        context.getSystemService(NotificationManager.class).notify(ID, builder.build());
    }
}
