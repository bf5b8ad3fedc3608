/* Stand-in for a renamed library piece: a string helper. */
package a;

public class a_2 {
    public static String H(String name) {
        return name;
    }
}
