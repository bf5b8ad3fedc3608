/* MultiTypeWrapper: ContentInfo roles, no-argument creators, state (kind 17), connection report,
 * delegations. */
package platform;

import static org.junit.Assert.*;

import O.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.widget.*;
import com.google.android.gms.common.ConnectionResult;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeWrapperTest {
    /**
     * ran is set only by the constructor body, so it shows whether construct() called the
     * constructor.
     */
    static class Made { boolean ran; Made() { ran = true; } }
    /**
     * Its constructor always throws, which lets the test check how construct reports a failing
     * constructor.
     */
    static class Boom { Boom() { throw new IllegalStateException("boom"); } }

    @Test
    public void contentInfoBuilder() {
        // clip, link and extras are checked with assertSame later, so the wrapper must pass these
        // same objects through to the built info.
        ClipData clip = ClipData.newPlainText("l", "t");
        Uri link = Uri.parse("https://x");
        Bundle extras = new Bundle();
        MultiTypeWrapper builder = new MultiTypeWrapper(clip, 1);
        builder.k(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.g(link);
        builder.setExtras(extras);
        I.e_2 info = builder.build().a;
        assertSame(clip, info.b());
        // The test expects e() to give the flag passed to k and h() the 1 given at construction.
        assertEquals(List.of(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, 1), List.of(info.e(), info.h()));
        assertSame(link, info.f().getLinkUri());
        assertSame(extras, info.f().getExtras());
        // The expected text wraps the platform ContentInfo's own toString in
        // ContentInfoCompat{...}.
        assertEquals("ContentInfoCompat{" + info.f() + "}", info.toString());
    }

    @Test
    public void createsWithOrWithoutConstructor() throws Exception {
        // Kind 3 given a Class yields an instance with ran false, so no constructor ran; kind 4
        // given the Constructor runs it.
        assertFalse(((Made) new MultiTypeWrapper(3, Made.class).construct()).ran);
        assertTrue(((Made) new MultiTypeWrapper(4, Made.class.getDeclaredConstructor()).construct()).ran);
        // The failure comes back as a RuntimeException that names the constructor, with the
        // original IllegalStateException as its direct cause.
        Exception e = assertThrows(RuntimeException.class, () -> new MultiTypeWrapper(4, Boom.class.getDeclaredConstructor()).construct());
        assertTrue(e.getMessage().contains("Boom()'"));
        assertEquals("boom", e.getCause().getMessage());
    }

    @Test
    public void stateFollowsItsRules() {
        MultiTypeWrapper state = new MultiTypeWrapper(17);
        assertSame(N_2.b, state.getState());
        // Each pair is an update and the state expected after it. A G_2 replaces the initial
        // state, and c3 then replaces the G_2. A new c_2(3) keeps the earlier c3 instance. After
        // E_2(4), a c_2(9) leaves kept in place.
        M_2 first = new G_2(1), c3 = new c_2(3), kept = new E_2(4);
        for (M_2[] s : new M_2[][] {{first, first}, {c3, c3}, {new c_2(3), c3}, {kept, kept}, {new c_2(9), kept}}) {
            state.updateState(s[0]);
            assertSame(s[1], state.getState());
        }
        MultiTypeWrapper other = new MultiTypeWrapper(17);
        other.updateState(new M_2(1));
        // From a plain M_2, a c_2 update must throw A0.b_2.
        assertThrows(A0.b_2.class, () -> other.updateState(new c_2(2)));
    }

    @Test
    public void connectionReport() {
        List<Object> seen = new ArrayList<>();
        j1.a_2 client = new j1.a_2() { public void m(Object a, Object scopes) { seen.add(scopes); } };
        client.w = "scopes";
        MultiTypeWrapper report = new MultiTypeWrapper(0, client);
        // Code 0 gives m the client's w value, "scopes". The nonzero code then adds nothing while
        // o is unset, and reaches seen once o is set.
        report.a(new ConnectionResult(0));
        ConnectionResult failed = new ConnectionResult(7);
        report.a(failed);
        client.o = new MultiTypeWrapper(0, (S0.e_2) seen::add);
        report.a(failed);
        assertEquals(List.of("scopes", failed), seen);
    }

    @Test
    public void delegatesToWrappedObjects() {
        Object[] got = new Object[2];
        Flow data = (c, k) -> null;
        M2.p_2 transform = new M2.p_2() {};
        MultiTypeWrapper store = new MultiTypeWrapper(0, new f_2() {
            // The fake store unwraps the S.c_2 it receives, so the check shows the transform
            // arrives as that S.c_2's a.
            public Object d(M2.p_2 t, SuspendLambda k) { return ((S.c_2) t).a; }
            public Flow getData() { return data; }
        });
        assertSame(transform, store.d(transform, null));
        assertSame(data, store.getData());
        Context ctx = RuntimeEnvironment.getApplication();
        EditText edit = new EditText(ctx);
        // The collector receives the edit text itself. collect returns Unit.INSTANCE when the
        // collector does not suspend, and passes COROUTINE_SUSPENDED through when it does (next
        // line).
        assertSame(Unit.INSTANCE, new MultiTypeWrapper(edit).collect((v, k) -> got[0] = v, null));
        assertSame(edit, got[0]);
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, new MultiTypeWrapper(edit).collect((v, k) -> CoroutineSingletons.COROUTINE_SUSPENDED, null));
        // get() must yield a C0.b_2 whose a is the context held by the G0.c_2.
        assertSame(ctx, ((C0.b_2) new MultiTypeWrapper(0, new G0.c_2(ctx)).get()).a);
        // refreshState must reach the node's R, which writes "R" into got[1].
        new MultiTypeWrapper(0, new Y.u_2(() -> got[1] = "R")).refreshState();
        assertEquals("R", got[1]);
        TextView text = new TextView(ctx);
        assertSame(text, ((V.g_2) new MultiTypeWrapper(text).delegate).a);
        Uri uri = Uri.parse("content://a");
        // With null description and link, the content Uri still lands in the K.g_2's a.
        assertSame(uri, ((K.g_2) new MultiTypeWrapper(uri, null, null).delegate).a);
    }
}
