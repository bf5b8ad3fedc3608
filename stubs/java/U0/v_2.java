/* Stand-in for a renamed Play services piece: a service connection. */
package U0;

public interface v_2 extends android.content.ServiceConnection {
}
