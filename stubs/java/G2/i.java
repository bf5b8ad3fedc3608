/* Stand-in for a renamed Kotlin runtime piece: a suspend lambda base. */
package G2;

public abstract class i implements E2.d_2 {
    public final int arity;
    public final E2.d_2 completion;

    public i(int arity, E2.d_2 completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract E2.d_2 i(E2.d_2 completion, Object value);

    public abstract Object l(Object result);
}
