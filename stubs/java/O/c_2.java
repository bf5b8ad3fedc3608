/* Stand-in for a renamed androidx datastore piece: a state. */
package O;

public class c_2 extends M_2 {
    public c_2(int a) {
        super(a);
    }
}
