/* Stand-in for a renamed androidx piece: keeps a text view. */
package V;

public class g_2 {
    public final android.widget.TextView a;

    public g_2(android.widget.TextView a) {
        this.a = a;
    }
}
