/* Stand-in for a renamed androidx datastore piece: a data store. */
package O;

public interface f_2 {
    Object d(M2.p_2 transform, G2.i continuation);

    Y2.d_2 getData();
}
