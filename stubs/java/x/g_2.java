/* Stand-in for a renamed androidx piece: a notification builder. */
package x;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import java.util.ArrayList;

public class g_2 {
    public Context a;
    public ArrayList<f_2> b = new ArrayList<>();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int h;
    public boolean i = true;
    public String l;
    public Icon q;
    public String channelId;
    public int flags;

    public g_2(Context context, String channelId) {
        a = context;
        this.channelId = channelId;
    }

    public void c(int flag) {
        flags |= flag;
    }

    public static CharSequence b(CharSequence cs) {
        return cs != null && cs.length() > 5120 ? cs.subSequence(0, 5120) : cs;
    }

    public Notification build() {
        Notification.Builder nb = new Notification.Builder(a, channelId)
                .setContentTitle(e).setContentText(f).setContentIntent(g).setPriority(h)
                .setShowWhen(i).setCategory(l).setSmallIcon(q);
        // Each action's remote inputs (e) are not attached here, whereas the androidx builder adds
        // them to the platform action.
        for (f_2 action : b) {
            nb.addAction(new Notification.Action.Builder(action.a == null ? null : action.a.e(a), action.b,
                    action.c).addExtras(action.d).build());
        }
        Notification notification = nb.build();
        notification.flags |= flags;
        return notification;
    }
}
