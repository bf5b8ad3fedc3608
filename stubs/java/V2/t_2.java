/* Stand-in for a renamed Kotlin runtime piece: a coroutine scope. */
package V2;

public interface t_2 {
}
