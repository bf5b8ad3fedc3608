/* Stand-in for the Flutter embedding: the event channel's sink. */
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);
    }
}
