/* Stand-in for a renamed library piece: a share target. */
package J0;

public class d_2 {
    public final Object a;
    public final Object b;

    public d_2(android.content.Context a, android.app.Activity b) {
        this.a = a;
        this.b = b;
    }
}
