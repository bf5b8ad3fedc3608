/*
 * States of the proxy service. Callbacks receive a state as its ordinal, so the order is fixed.
 */
package app.constant;

public enum ServiceStatus {
    Stopped,
    Starting,
    Started
}
