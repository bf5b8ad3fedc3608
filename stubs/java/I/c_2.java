/* Stand-in for a renamed androidx piece: a content info builder. */
package I;

public interface c_2 {
    f_2 build();

    void g(android.net.Uri linkUri);

    void k(int flags);

    void setExtras(android.os.Bundle extras);
}
