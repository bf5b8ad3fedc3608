/* Stand-in for a renamed library piece: makes instances without running constructors. */
package G1;

import java.lang.reflect.Field;

public class u_2 {
    public static final u_2 a = new u_2();

    public Object a(Class<?> type) throws Exception {
        Class<?> c = Class.forName("sun.misc.Unsafe");
        Field f = c.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return c.getMethod("allocateInstance", Class.class).invoke(f.get(null), type);
    }
}
