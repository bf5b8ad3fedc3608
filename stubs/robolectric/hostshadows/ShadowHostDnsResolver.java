/*
 * Robolectric gap: DnsResolver.query fails there ("fd must not be null"). This shadow answers with
 * the JVM's resolver on the given executor: the addresses of the asked type, or rcode 3 (NXDOMAIN)
 * for a name that does not resolve.
 */
package hostshadows;

import android.net.DnsResolver;
import android.net.Network;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@Implements(DnsResolver.class)
public class ShadowHostDnsResolver {
    @Implementation
    protected void query(Network network, String domain, int nsType, int flags, Executor executor,
            CancellationSignal cancellationSignal, DnsResolver.Callback<? super List<InetAddress>> callback) {
        answer(domain, nsType == DnsResolver.TYPE_A ? Inet4Address.class : Inet6Address.class, executor, callback);
    }

    @Implementation
    protected void query(Network network, String domain, int flags, Executor executor,
            CancellationSignal cancellationSignal, DnsResolver.Callback<? super List<InetAddress>> callback) {
        answer(domain, InetAddress.class, executor, callback);
    }

    private static void answer(String domain, Class<?> type, Executor executor,
            DnsResolver.Callback<? super List<InetAddress>> callback) {
        executor.execute(() -> {
            List<InetAddress> found = new ArrayList<>();
            int rcode = 0;
            try {
                for (InetAddress address : InetAddress.getAllByName(domain)) {
                    if (type.isInstance(address)) {
                        found.add(address);
                    }
                }
            } catch (UnknownHostException e) {
                rcode = 3;
            }
            callback.onAnswer(found, rcode);
        });
    }
}
