/*
 * Kinds of service errors reported to ServiceCallbacks.onError.
 */
package app.constant;

public enum ErrorType {
}
