/* Stand-in for a renamed androidx piece: a content info wrapper. */
package I;

public final class f_2 {
    public final e_2 a;

    public f_2(e_2 a) {
        this.a = a;
    }
}
