/* Stand-in for a renamed androidx datastore piece: a state. */
package O;

public class E_2 extends M_2 {
    public E_2(int a) {
        super(a);
    }
}
