/* Stand-in for a renamed library piece: a client base class. */
package j1;

public class a_2 {
    public Object w;
    public platform.MultiTypeWrapper o;

    public void m(Object accessor, Object scopes) {
    }
}
