/* Stand-in for a renamed androidx piece: input content info. */
package K;

import android.content.ClipDescription;
import android.net.Uri;

public class g_2 {
    public final Uri a;
    public final ClipDescription b;
    public final Uri c;

    public g_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        a = contentUri;
        b = description;
        c = linkUri;
    }
}
