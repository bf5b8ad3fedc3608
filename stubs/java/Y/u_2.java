/* Stand-in for a renamed androidx piece: holds a node. */
package Y;

public class u_2 {
    public Node j;

    public u_2(Node j) {
        this.j = j;
    }

    public interface Node {
        void R();
    }
}
