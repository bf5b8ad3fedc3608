/* Stand-in for a renamed Kotlin runtime piece: the failure holder of a result. */
package C2;

public final class c_2 {
    public final Throwable a;

    public c_2(Throwable a) {
        this.a = a;
    }
}
