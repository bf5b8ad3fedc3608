/* Stand-in for a renamed androidx datastore piece: a state. */
package O;

public class M_2 {
    public final int a;

    public M_2(int a) {
        this.a = a;
    }
}
