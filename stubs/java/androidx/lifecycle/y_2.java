/* Stand-in for a renamed androidx piece: a LiveData observer. */
package androidx.lifecycle;

public interface y_2 {
    void a(Object value);
}
