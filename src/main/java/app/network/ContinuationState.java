/*
 * Continuation object for ServiceController.launchService. Its fields keep locals and progress
 * between suspensions, and resuming re-enters launchService with this same object.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the state saved across suspension points of ServiceController.launchService.
public final class ContinuationState extends ContinuationImpl {
    public ServiceController controller;
    public Object saved;
    public boolean flag;
    public Object value;
    public int label;
    public final ServiceController owner;

    public ContinuationState(ServiceController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The top bit is OR-ed into label, which leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.launchService(false, this);
    }
}
