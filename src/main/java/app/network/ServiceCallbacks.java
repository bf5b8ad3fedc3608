/*
 * Listener for service events: status changes, typed errors with text, updates to the service
 * list, and plain messages.
 */
package app.network;

import app.constant.ErrorType;
import app.constant.ServiceStatus;

import java.util.List;

public interface ServiceCallbacks {
    void onStateChanged(ServiceStatus status);
    void onError(ErrorType type, String message);
    void onServicesUpdated(List services);
    void onMessage(String message);
}
