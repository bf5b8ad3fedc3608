/*
 * Keeps the config path and name the platform side chose, and the path the running service was
 * launched with, so that a change of profile can be told from an edit of the same profile.
 */
package app.proxy.control;

public final class SystemResultHandler {
    private static volatile String configPath = "";
    private static volatile String configName = "";
    private static volatile String launchedPath;

    public static void setConfigPath(String path) {
        configPath = path;
    }

    public static void setConfigName(String name) {
        configName = name;
    }

    public static String getConfigPath() {
        return configPath;
    }

    public static String getConfigName() {
        return configName;
    }

    /** Records the config path the service has just been launched with. */
    public static void setLaunchedPath(String path) {
        launchedPath = path;
    }

    /** Another profile needs a restart; an edit of the running one needs only a reload. */
    public static boolean requiresRestart() {
        return !configPath.equals(launchedPath);
    }
}
