/*
 * Holds the value of a result that CallbackHandler hands on.
 */
package app.callback2;

public final class F_2 {
    public final Object a;

    public F_2(Object a) {
        this.a = a;
    }
}
