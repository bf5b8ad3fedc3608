/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * StringIterator: iterates over strings.
 */
package io.nekohasekai.libbox;

public interface StringIterator {
    boolean hasNext();

    String next();
}
