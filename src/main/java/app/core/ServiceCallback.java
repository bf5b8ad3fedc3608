/*
 * Callback a bound client registers with the service binder to hear about status changes, messages
 * and updates to the service list.
 */
package app.core;

import android.os.IInterface;

import java.util.List;

public interface ServiceCallback extends IInterface {
    void onStatusChanged(int status);

    void onMessage(String message);

    void onServicesUpdated(List services);
}
