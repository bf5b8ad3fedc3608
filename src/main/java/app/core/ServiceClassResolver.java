/*
 * Names the Android service class that runs the proxy.
 */
package app.core;

import app.network.ProxyService;

public final class ServiceClassResolver {
    public static Class<?> resolve() {
        return ProxyService.class;
    }
}
