/* Stand-in for a renamed androidx piece: an activity base. */
package f;

public class j_2 extends android.app.Activity {
}
