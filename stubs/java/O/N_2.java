/* Stand-in for a renamed androidx datastore piece: the not-yet-read state. */
package O;

public class N_2 extends M_2 {
    public static final N_2 b = new N_2();

    public N_2() {
        super(0);
    }
}
