/* Stand-in for a renamed Kotlin runtime piece: a coroutine context element. */
package E2;

public interface g_2 {
}
