/* Stand-in for a renamed androidx piece: a notification remote input. */
package x;

public final class k_2 {
}
