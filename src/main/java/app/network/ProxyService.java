/*
 * The Android service that hosts the proxy: a ServiceController does the work, bound clients get
 * its binder, and each start command launches the core.
 */
package app.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class ProxyService extends Service {
    private ServiceController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new ServiceController(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return controller.serviceBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        controller.launchService(false, null);
        return START_NOT_STICKY;
    }
}
