/*
 * Performs one of several small callback jobs chosen by kind. Kind 0 passes EmptyList.INSTANCE to a
 * ServiceCallback's onServicesUpdated. Kind 1 records a new default Network and reports its
 * interface name and index to the DefaultNetworkMonitor listener. Kind 2 keeps an E2.g_2 element
 * only if it is a V2.r_2, and the other kinds return a constant. Checked exceptions, such as an
 * interrupted sleep, leave undeclared through rethrow.
 */
package app.network;

import android.net.LinkProperties;
import android.net.Network;

import app.callback.UnaryFunction;
import app.core.ServiceCallback;
import app.util.AppServices;

import io.nekohasekai.libbox.InterfaceUpdateListener;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import java.net.NetworkInterface;

public final class InterfaceMonitor implements UnaryFunction{
    public final int kind;
    public InterfaceMonitor(int kind){
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (kind){
                case 0:
                    ((ServiceCallback) obj).onServicesUpdated(EmptyList.INSTANCE);
                    return unit;
                case 1: {
                    Network network = (Network) obj;
                    // The network is stored even when no listener is set, and also when it is
                    // null.
                    DefaultNetworkMonitor.defaultNetwork = network;
                    InterfaceUpdateListener listener = DefaultNetworkMonitor.listener;
                    if (listener != null) {
                        if (network != null) {
                            LinkProperties linkProperties = AppServices.connectivity().getLinkProperties(network);
                            // When LinkProperties is null, nothing is reported for this network.
                            if (linkProperties != null) {
                                String interfaceName = linkProperties.getInterfaceName();
                                // The interface may not be visible yet, so look it up up to 10 times.
                                for (int tryCount = 0; tryCount < 10; tryCount++) {
                                    int index;
                                    try {
                                        // getByName returns null for an unknown name; the
                                        // resulting exception is caught as a failed try, the same
                                        // as an exception from getByName itself.
                                        index = NetworkInterface.getByName(interfaceName).getIndex();
                                    } catch (Exception e) {
                                        // Each failure waits 100 ms on the calling thread, so ten
                                        // failures block for about one second and the listener is
                                        // never updated.
                                        Thread.sleep(100L);
                                        continue;
                                    }
                                    listener.updateDefaultInterface(interfaceName, index);
                                    break;
                                }
                            }
                        } else {
                            // A lost default network is reported as an empty name with index -1.
                            listener.updateDefaultInterface("", -1);
                        }
                    }
                    return unit;
                }
                case 2: {
                    E2.g_2 element = (E2.g_2) obj;
                    return element instanceof V2.r_2 ? (V2.r_2) element : null;
                }
                case 3:
                    return unit;
                case 4:
                    return null;
                case 5:
                    return null;
                case 6:
                    return null;
                default:
                    return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
