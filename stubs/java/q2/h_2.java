/* Stand-in for a renamed Flutter embedding piece: an event stream handler. */
package q2;

public interface h_2 {
    void c(io.flutter.plugin.common.EventChannel.EventSink sink);

    void onCancel();
}
