/*
 * Adapts a CallbackHandler to androidx.lifecycle.y_2 by passing every value given to a(...)
 * straight to the handler's apply. Equality and hashing both come from the wrapped handler, so two
 * adapters around equal handlers count as the same observer.
 */
package app.network;

public final class ObserverAdapter implements androidx.lifecycle.y_2 {
    public final CallbackHandler handler;

    public ObserverAdapter(CallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(Object value) {
        this.handler.apply(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof androidx.lifecycle.y_2 && other instanceof ObserverAdapter) {
            CallbackHandler ownHandler = this.handler;
            CallbackHandler otherHandler = ((ObserverAdapter) other).handler;
            return ownHandler.equals(otherHandler);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.handler.hashCode();
    }
}
