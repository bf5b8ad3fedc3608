/* Stand-in for a renamed library piece: keeps an int. */
package R0;

public class e_2 {
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
