/*
 * Dispatches broadcasts to one of three targets chosen by kind. Kind 0 serves a ServiceController:
 * the close action stops the service, a change in device idle mode pauses or wakes the BoxService,
 * and the reload action reloads the service. Kind 1 calls k() on a k.w_2 target. Any other kind
 * finishes a WebViewActivity when the action is "close action".
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.core.MainApplication;

import io.flutter.plugins.urllauncher.WebViewActivity;
import io.nekohasekai.libbox.BoxService;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiverDispatcher extends BroadcastReceiver {
    public final int kind;
    public final Object target;
    public ReceiverDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceController service = null;
        WebViewActivity closeWebViewActivity = null;
        switch (kind){
            case 0:
                service = (ServiceController) target;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                // A broadcast that carries no action is ignored.
                if (action != null) {
                    // Switching on String.hashCode narrows the match first; each case then checks
                    // equals, so an unrelated action with a colliding hash does nothing.
                    switch (action.hashCode()) {
                        case 1789681446:
                            if (action.equals("com.sb.plugin.channel.prefix.SERVICE_CLOSE")) {
                                service.stopService();
                            }
                            break;
                        case 870701415:
                            if (action.equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")) {
                                if (((PowerManager) MainApplication.powerManager.a()).isDeviceIdleMode()) {
                                    // boxService may be null, and in that case the idle change is
                                    // ignored.
                                    BoxService boxService = service.boxService;
                                    if (boxService != null) {
                                        boxService.pause();
                                    }
                                } else {
                                    BoxService boxService = service.boxService;
                                    if (boxService != null) {
                                        boxService.wake();
                                    }
                                }
                            }
                            break;
                        case -997305461:
                            if (action.equals("com.sb.plugin.channel.prefix.sfa.SERVICE_RELOAD")) {
                                service.serviceReload();
                            }
                    }
                }
                return;
            case 1:
                ((k.w_2) target).k();
                return;
            default:
                String closeAction = intent.getAction();
                // Comparing from the literal side means a null action cannot throw; it simply
                // matches nothing.
                if("close action".equals(closeAction)){
                    closeWebViewActivity = (WebViewActivity) target;
                    closeWebViewActivity.finish();
                }
                return;
        }
    }
}
