/*
 * MainActivity's connection to the proxy service: registers itself as a callback once bound and
 * passes what the service reports to the activity.
 */
package app.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import app.constant.ServiceStatus;
import app.core.ServiceCallback;

import channels.ActiveGroupsChannel;
import channels.GroupsChannel;

import com.hiddify.hiddify.bg.ServiceBinder;
import com.pppanda.pppanda.MainActivity;

import io.flutter.plugin.common.EventChannel;

import platform.MultiTypeWrapper;

import java.util.List;

/**
 * Serves both as the binding's connection and as the callback the service calls. Once connected,
 * it registers itself on the ServiceBinder. After that, status ordinals become ServiceStatus
 * values on MainActivity.serviceStatus, messages become long toasts, and service-list updates
 * restart the group streams. Every callback casts context to MainActivity, so context must be one.
 */
public final class ServiceConnector implements ServiceConnection, ServiceCallback {
    public final Context context;
    private final Binder binder = new Binder();

    public ServiceConnector(Context context) {
        this.context = context;
    }

    public Intent createIntent() {
        return (Intent) new ServiceActionCoroutine(this, null, 0).apply2(null, null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((ServiceBinder) service).register(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * status is a ServiceStatus ordinal, so 0 becomes Stopped and 2 becomes Started. A value
     * outside the enum throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onStatusChanged(int status) {
        ((MainActivity) context).serviceStatus.setValue(ServiceStatus.values()[status]);
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The two group streams that are listened to fetch again. */
    @Override
    public void onServicesUpdated(List services) {
        MainActivity activity = (MainActivity) context;
        refetch(activity.groupsHandler, ((GroupsChannel) activity.groupsHandler.delegate).eventSink);
        refetch(activity.activeGroupsHandler, ((ActiveGroupsChannel) activity.activeGroupsHandler.delegate).eventSink);
    }

    /**
     * A stream with no listener (a null sink) is left alone. Otherwise onCancel runs before the
     * same sink is handed back through c.
     */
    private static void refetch(MultiTypeWrapper handler, EventChannel.EventSink sink) {
        if (sink != null) {
            handler.onCancel();
            handler.c(sink);
        }
    }

    /**
     * RemoteCallbackList keys callbacks by asBinder(), so this one Binder identifies the connector
     * for as long as it exists.
     */
    @Override
    public IBinder asBinder() {
        return binder;
    }
}
