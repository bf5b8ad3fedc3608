/* Stand-in for a renamed library piece: reflection helpers. */
package I1;

import java.lang.reflect.Constructor;
import java.util.StringJoiner;

public class c_2 {
    public static String b(Constructor<?> c) {
        StringJoiner j = new StringJoiner(", ", c.getDeclaringClass().getSimpleName() + "(", ")");
        for (Class<?> p : c.getParameterTypes()) {
            j.add(p.getSimpleName());
        }
        return j.toString();
    }
}
