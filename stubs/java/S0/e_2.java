/* Stand-in for a renamed Play services piece: a connection failure listener. */
package S0;

public interface e_2 {
    void j0(com.google.android.gms.common.ConnectionResult result);
}
