/* Stand-in for a renamed androidx piece: a notification action. */
package x;

import android.app.PendingIntent;
import android.os.Bundle;
import androidx.core.graphics.drawable.IconCompat;

public final class f_2 {
    public final IconCompat a;
    public final CharSequence b;
    public final PendingIntent c;
    public final Bundle d;
    public final k_2[] e;

    /**
     * Unlike androidx, neither trims the title nor replaces null extras.
     */
    public f_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, k_2[] inputs) {
        a = icon;
        b = title;
        c = intent;
        d = extras;
        e = inputs;
    }
}
