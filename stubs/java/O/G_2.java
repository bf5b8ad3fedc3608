/* Stand-in for a renamed androidx datastore piece: a state. */
package O;

public class G_2 extends M_2 {
    public G_2(int a) {
        super(a);
    }
}
