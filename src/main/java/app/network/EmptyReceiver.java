/*
 * Accepts broadcasts and does nothing beyond passing context and intent to N2.h_2.e.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmptyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        N2.h_2.e(context, "context");
        N2.h_2.e(intent, "intent");
    }

}
