/*
 * The application: makes itself and its system services reachable through AppServices and
 * powerManager.
 */
package app.core;

import android.app.Application;
import android.os.PowerManager;

import app.util.AppServices;

public final class MainApplication extends Application {
    /** Gives the PowerManager from a(). */
    public interface Lazy {
        Object a();
    }

    public static final Lazy powerManager = () -> AppServices.application().getSystemService(PowerManager.class);

    @Override
    public void onCreate() {
        super.onCreate();
        AppServices.init(this);
    }
}
