/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * OutboundGroup: immutable snapshot of one outbound group (tag, type, selected, items).
 */
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;

public final class OutboundGroup {
    private final String tag;
    private final String type;
    private final String selected;
    private final List<String> items;

    OutboundGroup(String tag, String type, String selected, List<String> items) {
        this.tag = tag;
        this.type = type;
        this.selected = selected;
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * Items here are plain tags; libbox's own getItems yields item objects that also carry type
     * and URL-test delay.
     */
    public StringIterator getItems() {
        Iterator<String> iterator = items.iterator();
        return new StringIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public String next() {
                return iterator.next();
            }
        };
    }
}
