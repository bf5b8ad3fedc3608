/*
 * Adapts a CallbackHandler to Observer by passing every value given to onChanged(...)
 * straight to the handler's apply. Equality and hashing both come from the wrapped handler, so two
 * adapters around equal handlers count as the same observer.
 */
package app.network;

import androidx.lifecycle.Observer;

public final class ObserverAdapter implements Observer {
    public final CallbackHandler handler;

    public ObserverAdapter(CallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object value) {
        this.handler.apply(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer && other instanceof ObserverAdapter) {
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
