/* Stand-in for a renamed Kotlin runtime piece: a continuation base. */
package G2;

public abstract class c_2 implements E2.d_2 {
    public final c_2 completion;

    public c_2(c_2 completion) {
        this.completion = completion;
    }

    public abstract Object l(Object result);
}
