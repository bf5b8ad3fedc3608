/* Stand-in for a renamed androidx piece: content info data. */
package I;

public interface e_2 {
    android.content.ClipData b();

    int e();

    android.view.ContentInfo f();

    int h();
}
