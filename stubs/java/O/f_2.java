/* Stand-in for a renamed androidx datastore piece: a data store. */
package O;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.Flow;

public interface f_2 {
    Object d(M2.p_2 transform, SuspendLambda continuation);

    Flow getData();
}
