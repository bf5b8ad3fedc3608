/*
 * Packs many small adapters into one class: the constructor fixes kind and delegate, and each
 * interface method casts delegate to the type it needs, switching on kind where several roles
 * share one method. The roles include a ContentInfo wrapper (kind 6) and builder (kind 5),
 * a network-interface iterator for libbox (kind 13), event-stream handlers that
 * connect and disconnect command clients, a command client handler that forwards to a
 * CommandListener, no-argument instance creators and a compare-and-set state holder (kind 17).
 * Calling a method that belongs to another role fails with ClassCastException, so callers must
 * keep each wrapper to the role its constructor gave it.
 */
package platform;

import O.E_2;
import O.G_2;
import O.M_2;
import O.N_2;

import Y2.q_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import channels.ActiveGroupsChannel;
import channels.GroupsChannel;
import channels.StatsChannel;

import client.CommandConnection;

import com.google.android.gms.common.ConnectionResult;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import io.flutter.plugin.common.EventChannel;
import io.nekohasekai.libbox.CommandClientHandler;
import io.nekohasekai.libbox.NetworkInterface;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.OutboundGroupIterator;
import io.nekohasekai.libbox.StatusMessage;
import io.nekohasekai.libbox.StringIterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import listener.CommandListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps one of several delegates; {@code kind} tells which one it is and how it is used.
 */
public final class MultiTypeWrapper implements G0.b_2, ObjectConstructor, I.c_2, I.e_2, q2.h_2, NetworkInterfaceIterator,
        Flow, CommandClientHandler, O.f_2, U0.a_2 {
	/**
	 * Set once by the constructor and never changed afterwards; the switch methods read it to
	 * choose the delegate's type.
	 */
	public final int kind;
	/**
	 * This field is mutable, but no method shown here reassigns it after construction.
	 */
	public Object delegate;

	public MultiTypeWrapper(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	/**
	 * Lists the transport names of a network that has internet access, in a fixed order, and
	 * always returns at least one entry. For example, capabilities with INTERNET, Wi-Fi and VPN
	 * give ["wifi", "vpn"], while null capabilities or a network without the INTERNET capability
	 * give ["none"].
	 */
	public static ArrayList getTransportNames(NetworkCapabilities capabilities) {
	    ArrayList transports = new ArrayList<>();

	    // Check if capabilities is null to avoid NullPointerException
	    if( capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ) {
			// Transport Types
			if( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) )
			    transports.add("wifi");
			if( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) )
			    transports.add("ethernet");
			if( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) )
			    transports.add("vpn");
			if( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) )
			    transports.add("mobile");
			if( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) )
			    transports.add("bluetooth");
			// The satellite transport exists only from API 35, so it is tested only on those
			// releases.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE) )
				transports.add("satellite");

			// No known transport matched, but the network still has internet access
			if( transports.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) )
				transports.add("other");
			if( transports.isEmpty() )
				transports.add("none");
    	} else
    		transports.add("none");

	    return transports;
	}

	/**
	 * A status of zero calls back into the client with its w field. Any other status goes to the
	 * callbacks object held in the client's o field, and is dropped when that field is null.
	 */
	@Override
	public void a(ConnectionResult connectionResult) {
        j1.a_2 client = (j1.a_2) delegate;
		int statusCode = connectionResult.b;
		if (statusCode == 0)
			client.m(null, client.w);
		else {
			MultiTypeWrapper callbacks = client.o;
			if (callbacks != null) {
				((S0.e_2) callbacks.delegate).j0(connectionResult);
			}
		}
	}

	/**
	 * Only valid on a kind-6 wrapper that holds a finished ContentInfo.
	 */
	@Override
	public ClipData b() {
		return ((ContentInfo) delegate).getClip();
	}

	/**
	 * Builds from the wrapped builder and returns the result inside a new kind-6 wrapper.
	 */
	@Override
	public I.f_2 build() {
		return new I.f_2(new MultiTypeWrapper(((ContentInfo.Builder) delegate).build()));
	}

	/**
	 * The sink is stored before connecting, so messages that arrive as soon as the connection
	 * opens already have somewhere to go. Kind 10 is active groups, kind 11 is groups, and any
	 * other kind is stats.
	 */
	@Override
	public void c(EventChannel.EventSink sink) {
		switch( kind ) {
			case 10 -> {
				ActiveGroupsChannel channel = (ActiveGroupsChannel) delegate;
		        channel.eventSink = sink;
		        Log.d("A/ActiveGroupsChannel", "connecting active groups command client");
		        channel.connection.connect();
			}
			case 11 -> {
				GroupsChannel channel = (GroupsChannel) delegate;
		        channel.eventSink = sink;
		        Log.d("A/GroupsChannel", "connecting groups command client");
		        channel.connection.connect();
			}
			default -> {
				StatsChannel channel = (StatsChannel) delegate;
				channel.eventSink = sink;
				Log.d("A/StatsChannel", "connecting stats command client");
				channel.connection.connect();
			}
		}
	}

	/**
	 * This handler ignores log clearing and connection state changes.
	 */
	@Override
	public void clearLog() {}

	@Override
	public void connected() {}

	@Override
	public Object d(M2.p_2 transform, SuspendLambda continuation) {
		O.f_2 store = (O.f_2) delegate;
		return store.d(new S.c_2(transform, null, 0), continuation);
	}

	@Override
	public void disconnected(String message) {}

	@Override
	public int e() {
		return ((ContentInfo) delegate).getFlags();
	}

	@Override
	public ContentInfo f() {
		return (ContentInfo) delegate;
	}

	@Override
	public void g(Uri linkUri) {
		ContentAndFontHelper.setLinkUri((ContentInfo.Builder) delegate, linkUri);
	}

	@Override
	public Object get() {
		Context context = (Context) ((G0.c_2) delegate).a;
		return new C0.b_2(context, new R0.e_2(18), new R0.e_2(17), 6);
	}

	@Override
	public Flow getData() {
		return ((O.f_2) delegate).getData();
	}

	@Override
	public int h() {
		return ((ContentInfo) delegate).getSource();
	}

	/**
	 * Kind 13 wraps an Enumeration of interfaces, which next below reads, and any other kind wraps
	 * a plain Iterator.
	 */
	@Override
	public boolean hasNext() {
		switch( kind ) {
			case 13 -> {
				return ((Enumeration) delegate).hasMoreElements();
			}
			default -> {
				return ((Iterator) delegate).hasNext();
			}
		}
	}

	/**
	 * Creates an object without arguments: kind 3 passes the Class to UnsafeAllocator.INSTANCE, and
	 * any other kind invokes the wrapped no-argument Constructor. Every failure becomes a
	 * RuntimeException that names the type or constructor.
	 */
	@Override
	public Object construct() {
		switch( kind ) {
			case 3 -> {
				Class type = (Class) delegate;
				try {
					return UnsafeAllocator.INSTANCE.newInstance(type);
				} catch( Exception e ) {
					throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator"
							+ " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
				}
			}
			default -> {
				Constructor constructor = (Constructor) delegate;
				try {
					return constructor.newInstance();
				} catch( InstantiationException e ) {
					throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
				} catch( InvocationTargetException e ) {
					// The cause is passed on instead of the wrapping exception, so the stack trace
					// shows what the constructor itself threw.
					throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
				} catch( IllegalAccessException e ) {
					throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
				}
			}
		}
	}

	@Override
	public void initializeClashMode(StringIterator modeList, String currentMode) {
		Intrinsics.checkNotNullParameter(modeList, "modeList");
		Intrinsics.checkNotNullParameter(currentMode, "currentMode");
		CommandListener serviceConnection = (CommandListener) ((CommandConnection) delegate).handler;
		ArrayList<String> modeStringList = new ArrayList<>();
		while( modeList.hasNext() ) {
			String mode = modeList.next();
			Intrinsics.checkNotNullExpressionValue(mode, "next(...)");
			modeStringList.add(mode);
		}
		serviceConnection.initializeClashMode(modeStringList, currentMode);
	}

	@Override
	public Object collect(FlowCollector collector, Continuation continuation) {
		Object obj = ((A0.a_2) delegate).collect(new O.p_2(collector, 0), continuation);
		return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
	}

	@Override
	public void k(int flags) {
		ContentAndFontHelper.setFlags((ContentInfo.Builder) delegate, flags);
	}

	public M_2 getState() {
		q_2 state = (q_2) delegate;
		Object value = q_2.i.get(state);
		// NullSurrogateKt.NULL is stored in place of null, so it is turned back into null here.
		return (M_2) (value == NullSurrogateKt.NULL ? null : value);
	}

	public void refreshState() {
		((Y.u_2) delegate).j.R();
	}

	@Override
	public NetworkInterface next() throws UnknownHostException {
		java.net.NetworkInterface javaIface = (java.net.NetworkInterface) ((Enumeration) delegate).nextElement();
		NetworkInterface iface = new NetworkInterface();
		iface.setName(javaIface.getName());
		iface.setIndex(javaIface.getIndex());
		// If the MTU lookup fails, the error is passed to ResultKt.createFailure and the interface
		// is still returned without an MTU.
		try {
			iface.setMTU(javaIface.getMTU());
		} catch( Throwable e ) {
			ResultKt.createFailure(e);
		}
		Iterable<InterfaceAddress> addrs = javaIface.getInterfaceAddresses();
		Intrinsics.checkNotNullExpressionValue(addrs, "getInterfaceAddresses(...)");
		ArrayList<String> array = new ArrayList<>();
		for( InterfaceAddress addr : addrs ) {
			Intrinsics.checkNotNull(addr);
			String retStr;
			if( addr.getAddress() instanceof Inet6Address ) {
				// Rebuilding the address from its raw 16 bytes drops the scope, so a link-local
				// "fe80::1%wlan0" with prefix 64 becomes "fe80::1/64".
				byte[] addrRaw = addr.getAddress().getAddress();
				InetAddress addr6 = InetAddress.getByAddress(addrRaw);
				retStr = addr6.getHostAddress() + "/" + addr.getNetworkPrefixLength();
			} else {
				retStr = addr.getAddress().getHostAddress() + "/" + addr.getNetworkPrefixLength();
			}
			array.add(retStr);
		}
		Iterator iterator = array.iterator();
		// The address strings are handed over as a StringIteratorWrapper, which serves them as a
		// StringIterator.
		iface.setAddresses(new StringIteratorWrapper(iterator));
		return iface;
	}

	public void updateState(M_2 newState) {
		// A compare-and-set loop: it reads the current state, picks the value to keep, and retries
		// until state.a swaps that value in, so a concurrent change between the read and the write
		// is never overwritten.
		Intrinsics.checkNotNullParameter(newState, "newState");
		q_2 state = (q_2) delegate;
		Object expected;
		Object updated;
		Object boxed;
		do {
			expected = q_2.i.get(state);
			if( expected == NullSurrogateKt.NULL ) {
				expected = null;
			}
			M_2 current = (M_2) expected;
			// false while the current state may simply be replaced by the new one
			boolean isEstablished;
			if( current instanceof G_2 ) {
				isEstablished = false;
			} else {
				isEstablished = !Intrinsics.areEqual(current, N_2.b);
			}
			if( !isEstablished ) {
				updated = newState;
			} else if( current instanceof O.c_2 ) {
				// For an O.c_2 state the higher a wins: with a current a of 3, a new a of 5 takes
				// the new state, while a new a of 2 keeps the current one.
				if( newState.a > current.a ) {
					updated = newState;
				} else {
					updated = current;
				}
			} else if( current instanceof E_2 ) {
				// An E_2 state is kept whatever the new state is.
				updated = current;
			} else {
				// Any other established state type is rejected with A0.b_2.
				throw new A0.b_2();
			}
			// Null is turned back into NullSurrogateKt.NULL before the compare, because the slot holds that
			// value in place of null.
			if( expected == null ) {
				expected = NullSurrogateKt.NULL;
			}

			if( updated == null ) {
				boxed = NullSurrogateKt.NULL;
			} else {
				boxed = updated;
			}
		} while( !state.a(expected, boxed) );
	}

	/**
	 * Mirrors c: the sink is cleared before disconnecting, so no late message reaches a cancelled
	 * stream.
	 */
	@Override
	public void onCancel() {
		switch( kind ) {
			case 10 -> {
				ActiveGroupsChannel channel = (ActiveGroupsChannel) delegate;
		        channel.eventSink = null;
		        Log.d("A/ActiveGroupsChannel", "disconnecting active groups command client");
		        channel.connection.disconnect();
			}
			case 11 -> {
				GroupsChannel channel = (GroupsChannel) delegate;
		        channel.eventSink = null;
		        Log.d("A/GroupsChannel", "disconnecting groups command client");
		        channel.connection.disconnect();
			}
			default -> {
				StatsChannel channel = (StatsChannel) delegate;
				channel.eventSink = null;
				Log.d("A/StatsChannel", "disconnecting stats command client");
				channel.connection.disconnect();
			}
		}
	}

	@Override
	public void setExtras(Bundle extras) {
		ContentAndFontHelper.setExtras((ContentInfo.Builder) delegate, extras);
	}

	/**  Returns a string representation of this instance. */
	@Override
	public String toString() {
		// Only the kind-6 ContentInfo wrapper has its own text, which shows the wrapped
		// ContentInfo.
		switch( kind ) {
			case 6 -> {
				return "ContentInfoCompat{" + delegate + "}";
			}
			default -> {
				return super.toString();
			}
		}
	}

	@Override
	public void updateClashMode(String newMode) {
		Intrinsics.checkNotNullParameter(newMode, "newMode");
		CommandListener serviceConnection = (CommandListener) ((CommandConnection) delegate).handler;
		serviceConnection.updateClashMode(newMode);
	}

	/**
	 * A null message is ignored; otherwise the one-pass group iterator is drained into a list for
	 * the listener.
	 */
	@Override
	public void writeGroups(OutboundGroupIterator message) {
		if( message == null )
			return;
		ArrayList<OutboundGroup> groupList = new ArrayList<>();
		while( message.hasNext() ) {
			OutboundGroup group = message.next();
			Intrinsics.checkNotNullExpressionValue(group, "next(...)");
			groupList.add(group);
		}
		CommandListener serviceConnection = (CommandListener) ((CommandConnection) delegate).handler;
		serviceConnection.updateGroups(groupList);
	}

	@Override
	public void writeLog(String message) {
		if( message == null )
			return;
		CommandListener serviceConnection = (CommandListener) ((CommandConnection) delegate).handler;
		serviceConnection.appendLog(message);
	}

	@Override
	public void writeStatus(StatusMessage message) {
		if( message == null )
			return;
		CommandListener serviceConnection = (CommandListener) ((CommandConnection) delegate).handler;
		serviceConnection.updateStatus(message);
	}

	/**
	 * Sets only kind, so delegate stays null.
	 */
	public MultiTypeWrapper(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Kind 17 starts as a q_2 holding N_2.b, a state that updateState may replace outright; any
	 * other kind holds an AtomicInteger set to zero.
	 */
	public MultiTypeWrapper(int kind) {
		this.kind = kind;
		switch( kind ) {
			case 17 -> delegate = new q_2(N_2.b);
			default -> delegate = new AtomicInteger(0);
		}
	}

	public MultiTypeWrapper(TextView textView) {
		kind = 26;
		delegate = new V.g_2(textView);
	}

	public MultiTypeWrapper(EditText editText) {
		kind = 25;
		delegate = new A0.a_2(editText);
	}

	public MultiTypeWrapper(Uri contentUri, ClipDescription description,
			Uri linkUri) {
		kind = 8;
		// Kind 8 uses K.g_2 from API 25 on, and C0.b_2 with 9 on older releases.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 )
			delegate = new K.g_2(contentUri, description, linkUri);
		else
			delegate = new C0.b_2(contentUri, description, linkUri, 9);
	}

	public MultiTypeWrapper(ContentInfo contentInfo) {
		kind = 6;
		// Dereferences the argument, so a null ContentInfo throws NullPointerException here rather
		// than later.
		contentInfo.getClass();
		delegate = contentInfo;
	}

	public MultiTypeWrapper(ClipData clip, int source) {
		// Kind 5 holds a ContentInfo.Builder, which is the form that build, g, k and setExtras
		// expect.
		kind = 5;
		delegate = ContentAndFontHelper.newContentInfoBuilder(clip, source);
	}

}
