/* Stand-in for a renamed Flutter embedding piece: an event sink. */
package q2;

public interface g_2 {
    void success(Object event);
}
