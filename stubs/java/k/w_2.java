/* Stand-in for a renamed androidx piece: a callback. */
package k;

public interface w_2 {
    void k();
}
