/*
 * Process-wide access to the application and its ConnectivityManager, set when MainApplication
 * starts.
 */
package app.util;

import android.app.Application;
import android.net.ConnectivityManager;

public final class AppServices {
    static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application application() {
        return application;
    }

    public static ConnectivityManager connectivity() {
        return application.getSystemService(ConnectivityManager.class);
    }
}
