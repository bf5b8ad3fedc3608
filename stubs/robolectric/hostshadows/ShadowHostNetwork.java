/*
 * Robolectric gap: Network.getAllByName throws NoSuchMethodError under Robolectric. This shadow
 * keeps Robolectric's own Network shadow and resolves names with the JVM's resolver.
 */
package hostshadows;

import android.net.Network;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(Network.class)
public class ShadowHostNetwork extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
