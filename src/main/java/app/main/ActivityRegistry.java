/*
 * Keeps the running MainActivity for code that has no reference to it.
 */
package app.main;

import com.pppanda.pppanda.MainActivity;

public final class ActivityRegistry {
    static MainActivity mainActivity;

    public static void register(MainActivity activity) {
        mainActivity = activity;
    }

    public static MainActivity mainActivity() {
        return mainActivity;
    }
}
