/*
 * The network jobs the core relies on: default-network monitoring and the interface state pushed
 * to the running core, the monitor actor's rules, DNS lookups, the interface list and transport
 * names.
 */
package app.network;

import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.PowerManager;

import app.proxy.control.ProxyControlCoroutine;

import example.StartExample;

import io.nekohasekai.libbox.BoxService;
import io.nekohasekai.libbox.ExchangeContext;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.StringIterator;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import kotlinx.coroutines.channels.ActorKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import platform.MultiTypeWrapper;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    @Test
    public void defaultNetworkReachesRunningCore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network net = ShadowNetwork.newInstance(7);
        LinkProperties link = new LinkProperties();
        // lo is used because the JVM resolves it through NetworkInterface.getByName below, so the
        // expected index comes from the host itself.
        link.setInterfaceName("lo");
        shadowOf(cm).setLinkProperties(net, link);
        shadowOf(cm).setNetworkCapabilities(net, caps(true)); // not NOT_METERED: metered
        File config = File.createTempFile("config", ".json");
        Files.writeString(config.toPath(), StartExample.CONFIG);
        // Starting the service is what registers DefaultNetworkCallback with ConnectivityManager,
        // which the next assertion checks.
        StartExample.start(config.getPath(), "Net");
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(DefaultNetworkCallback.INSTANCE));
        BoxService box = ServiceController.instance.boxService;
        List<String> reports = new ArrayList<>(); // the core's InterfaceUpdateListener, played here
        // Each report is recorded as name#index, so the lists below show both the interface and
        // the order of reports.
        new PlatformInterfaceWrapper().startDefaultInterfaceMonitor((name, index) -> reports.add(name + "#" + index));
        int lo = NetworkInterface.getByName("lo").getIndex();

        // Called directly on the callback, so defaultNetwork and the first report can be asserted
        // at once. The core's own state is polled with await instead.
        DefaultNetworkCallback.INSTANCE.onAvailable(net);
        assertSame(net, DefaultNetworkMonitor.defaultNetwork);
        assertEquals(List.of("lo#" + lo), reports);
        // Expensive follows from the capabilities lacking NOT_METERED. The name and index must
        // equal the JVM's lo.
        await(box::isExpensive);
        assertEquals("lo", box.getInterfaceName());
        assertEquals(lo, box.getInterfaceIndex());
        // Power-save mode is still off, so the network is not constrained yet.
        assertFalse(box.isConstrained());
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        // The capabilities passed are identical to before, so constrained turning true can only
        // follow from power-save mode. This event also adds a second lo report.
        DefaultNetworkCallback.INSTANCE.onCapabilitiesChanged(net, caps(true));
        await(box::isConstrained);

        DefaultNetworkCallback.INSTANCE.onLost(net);
        assertNull(DefaultNetworkMonitor.defaultNetwork);
        // Loss appends a report with an empty name and index -1 after the two identical lo
        // reports.
        assertEquals(List.of("lo#" + lo, "lo#" + lo, "#-1"), reports);
        // Losing the network resets the core exactly once.
        await(() -> box.getResetCount() == 1);

        // The close broadcast is limited to this package, and idling the main looper delivers it.
        // After that the callback must be unregistered.
        app.sendBroadcast(new Intent("com.sb.plugin.channel.prefix.SERVICE_CLOSE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cm).getNetworkCallbacks().contains(DefaultNetworkCallback.INSTANCE));
        // no service running: both return quietly
        assertNull(ServiceController.instance);
        // Each suspend call is driven to completion by runBlocking on the test thread, so any
        // exception would fail the test here.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> TaskCoroutineKt.run(new InterfaceMonitor(1), c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> TaskCoroutineKt.reset(new InterfaceMonitor(1), c));
    }

    @Test
    public void actorRules() throws Exception {
        List<Network> first = new ArrayList<>(), late = new ArrayList<>();
        Network a = ShadowNetwork.newInstance(1), b = ShadowNetwork.newInstance(2);
        // With the unconfined dispatcher the actor handles each message before send's runBlocking
        // returns, which lets an assertion follow each send directly.
        SendChannel<NetworkMessage> actor = actor(Dispatchers.getUnconfined());
        send(actor, new StartMessage("first", n -> { first.add(n); return Unit.INSTANCE; }));
        CompletableDeferred<Network> got = CompletableDeferredKt.<Network>CompletableDeferred((Job) null);
        send(actor, new GetMessage(got));
        // No network has been put yet, so the getter is held open rather than answered.
        assertFalse(got.isCompleted());
        send(actor, new PutMessage(a));
        // Putting a answers the waiting getter with a, and the started listener receives a too.
        assertSame(a, got.getCompleted());
        send(actor, new UpdateMessage(b));
        // b is not the network that was put, so this update is dropped and the listener still
        // holds only a.
        assertEquals(List.of(a), first);
        send(actor, new UpdateMessage(a));
        // An update for the known network a is forwarded again, even though the network did not
        // change.
        assertEquals(List.of(a, a), first);
        send(actor, new StartMessage("late", n -> { late.add(n); return Unit.INSTANCE; }));
        // A listener started after a network is known is handed that network at once.
        assertEquals(List.of(a), late);
        // Closing ends the actor, so it does not keep running in GlobalScope after this test.
        actor.close(null);

        List<Throwable> failures = new ArrayList<>();
        // The exception handler makes the second actor's failure land in failures, where it can be
        // asserted.
        SendChannel<NetworkMessage> bare = actor(Dispatchers.getUnconfined().plus(
                CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, e) -> { failures.add(e); return Unit.INSTANCE; })));
        CompletableDeferred<Network> none = CompletableDeferredKt.<Network>CompletableDeferred((Job) null);
        send(bare, new GetMessage(none));
        // A getter sent before any StartMessage fails the actor with IllegalStateException. The
        // actor then closes for sending and the deferred is left incomplete.
        assertTrue(failures.get(0) instanceof IllegalStateException);
        assertTrue(bare.isClosedForSend());
        assertFalse(none.isCompleted());
    }

    @Test
    public void lookupAnswersCore() throws Exception {
        // The lookups run with a default network set, and the finally block puts back null so
        // other tests do not inherit it.
        DefaultNetworkMonitor.defaultNetwork = ShadowNetwork.newInstance(1);
        try {
            // Expected answers come from the JVM resolver: localhost's addresses of the requested
            // class, joined by newlines in resolver order. For ip that is every family.
            assertEquals(host(Inet4Address.class), lookup("ip4", "localhost").getResult());
            assertEquals(host(InetAddress.class), lookup("ip", "localhost").getResult());
            assertEquals(host(Inet6Address.class), lookup("ip6", "localhost").getResult());
            ExchangeContext wrong = lookup("ip4", "nonexistent.invalid");
            // A .invalid name does not resolve, so the context gets error code 3 and no result.
            assertEquals(3, wrong.getErrorCode());
            assertNull(wrong.getResult());
        } finally {
            DefaultNetworkMonitor.defaultNetwork = null;
        }
    }

    @Test
    public void interfacesForCore() throws Exception {
        List<String> names = new ArrayList<>(), jvmNames = new ArrayList<>();
        for (NetworkInterfaceIterator it = new PlatformInterfaceWrapper().getInterfaces(); it.hasNext();) {
            io.nekohasekai.libbox.NetworkInterface iface = it.next();
            NetworkInterface jvm = NetworkInterface.getByName(iface.getName());
            names.add(iface.getName());
            assertEquals(jvm.getIndex(), iface.getIndex());
            assertEquals(jvm.getMTU(), iface.getMTU());
            List<String> expected = new ArrayList<>(), addresses = new ArrayList<>();
            for (InterfaceAddress address : jvm.getInterfaceAddresses()) {
                // Addresses are expected as host/prefix with any %zone suffix removed. For
                // example, fe80::1%lo with prefix 64 is expected as fe80::1/64.
                expected.add(address.getAddress().getHostAddress().replaceAll("%.*", "") + "/" + address.getNetworkPrefixLength());
            }
            for (StringIterator s = iface.getAddresses(); s.hasNext();) addresses.add(s.next());
            assertEquals(expected, addresses);
        }
        for (NetworkInterface jvm : Collections.list(NetworkInterface.getNetworkInterfaces())) jvmNames.add(jvm.getName());
        // The names must equal the JVM's enumeration in order, so the wrapper neither drops, adds
        // nor reorders interfaces.
        assertEquals(jvmNames, names);
    }

    @Test
    public void transportNames() {
        // Each transport present gets its own name, here wifi and then vpn.
        assertEquals(List.of("wifi", "vpn"), MultiTypeWrapper.getTransportNames(caps(true, TRANSPORT_WIFI, TRANSPORT_VPN)));
        assertEquals(List.of("none"), MultiTypeWrapper.getTransportNames(null));
        // Without the INTERNET capability the answer is none even when a transport is set, the
        // same as for null capabilities.
        assertEquals(List.of("none"), MultiTypeWrapper.getTransportNames(caps(false, TRANSPORT_WIFI)));
        // LOWPAN has no name of its own and is reported as other.
        assertEquals(List.of("other"), MultiTypeWrapper.getTransportNames(caps(true, TRANSPORT_LOWPAN)));
    }

    /**
     * Sets INTERNET only when asked, plus the given transports. Nothing else is added, so the
     * capabilities are never NOT_METERED.
     */
    private static NetworkCapabilities caps(boolean internet, int... transports) {
        NetworkCapabilities.Builder builder = new NetworkCapabilities.Builder();
        if (internet) builder.addCapability(NET_CAPABILITY_INTERNET);
        for (int transport : transports) builder.addTransportType(transport);
        return builder.build();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds. The final assertTrue fails
        // if the condition is still false after that.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    private static SendChannel<NetworkMessage> actor(CoroutineContext context) {
        // The actor has an unlimited mailbox, so send never waits for space. The context chooses
        // the dispatcher and any exception handler.
        return ActorKt.actor(GlobalScope.INSTANCE, context, Channel.UNLIMITED, CoroutineStart.DEFAULT,
                null, (scope, c) -> ProxyControlCoroutine.INSTANCE.monitorNetworks(scope, c));
    }

    private static void send(SendChannel<NetworkMessage> actor, NetworkMessage message) throws Exception {
        // send is a suspend call, and runBlocking drives it from the plain test thread.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> actor.send(message, c));
    }

    private static ExchangeContext lookup(String type, String domain) {
        ExchangeContext context = new ExchangeContext();
        // The answer or error code is written into the passed context, which is returned for the
        // caller to read.
        new PlatformInterfaceWrapper().lookup(context, type, domain);
        return context;
    }

    private static String host(Class<?> type) throws Exception {
        StringJoiner joined = new StringJoiner("\n");
        // Keeps only localhost addresses of the given class, for example Inet4Address.class drops
        // every IPv6 entry.
        for (InetAddress address : InetAddress.getAllByName("localhost")) {
            if (type.isInstance(address)) joined.add(address.getHostAddress());
        }
        return joined.toString();
    }
}
