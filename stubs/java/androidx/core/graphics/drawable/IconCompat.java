/* Stand-in for androidx IconCompat (bitmap icons only). */
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    public final int type;
    public Object b;

    public IconCompat(int type) {
        this.type = type;
    }

    /**
     * Ignores context and type and always casts b to Bitmap, while androidx IconCompat builds the
     * Icon according to its type.
     */
    public Icon e(Context context) {
        return Icon.createWithBitmap((Bitmap) b);
    }
}
