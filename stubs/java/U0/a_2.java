/* Stand-in for a renamed Play services piece: a connection failure listener. */
package U0;

public interface a_2 {
    void a(com.google.android.gms.common.ConnectionResult result);
}
