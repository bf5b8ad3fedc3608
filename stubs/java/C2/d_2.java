/* Stand-in for a renamed Kotlin runtime piece: the result box. */
package C2;

import kotlin.Result;

public final class d_2 {
    public final Object a;

    public d_2(Object a) {
        this.a = a;
    }

    public static Throwable a(Object o) {
        return o instanceof Result.Failure ? ((Result.Failure) o).exception : null;
    }
}
