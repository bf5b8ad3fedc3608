/*
 * Holds the value of a result that CallbackHandler hands on.
 */
package app.callback2;

public final class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
