/*
 * Thin static wrappers around Android platform calls for window insets builders, custom typeface
 * fallback chains, asynchronous DNS queries and VPN builder settings. Each method forwards its
 * arguments to one platform call, so callers reach these APIs through one place. All the DNS
 * methods pass FLAG_NO_RETRY and deliver their results through the given callback on the given
 * executor.
 */
package platform;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.DnsResolver;
import android.net.Network;
import android.net.VpnService;
import android.os.CancellationSignal;
import android.view.WindowInsets;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class PlatformHelper {
	public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setStableInsets(insets);
	}

	/**
	 * The given family is the primary one; addFontFallback appends further families after it, and
	 * setSystemFallbackName names the system family that is tried last.
	 */
	public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(
			FontFamily family) {
		return new Typeface.CustomFallbackBuilder(family);
	}

	public static FontFamily.Builder newFontFamilyBuilder(
			Font font) {
		return new FontFamily.Builder(font);
	}

	public static android.view.WindowInsets.Builder newWindowInsetsBuilder() {
		return new android.view.WindowInsets.Builder();
	}

	/**
	 * Starts from the values already set in insets rather than from an empty builder.
	 */
	public static android.view.WindowInsets.Builder copyWindowInsetsBuilder(
			android.view.WindowInsets insets) {
		return new android.view.WindowInsets.Builder(insets);
	}

	public static void doNothing() { }

	public static void addFontFallback(Typeface.CustomFallbackBuilder builder,
										   FontFamily family) {
		builder.addCustomFallback(family);
	}

	public static void setSystemFallbackName(
			Typeface.CustomFallbackBuilder builder, String systemFontFamilyName) {
		builder.setSystemFallback(systemFontFamilyName);
	}

	public static void queryDnsWithType(DnsResolver resolver, Network network,
			String hostname, int nsType, Executor executor,
			CancellationSignal cancellationSignal,
			DnsResolver.Callback<List<InetAddress>> callback) {
		// nsType selects the record type to ask for, and the cancellation signal can stop the
		// query before the callback runs.
		resolver.query(network, hostname, nsType, DnsResolver.FLAG_NO_RETRY, executor,
				cancellationSignal, callback);
	}

	public static void queryDns(DnsResolver resolver, Network network,
			String hostname, Executor executor,
			CancellationSignal cancellationSignal,
			DnsResolver.Callback<List<InetAddress>> callback) {
		// No record type is given here, so the resolver chooses which address types to look up.
		resolver.query(network, hostname, DnsResolver.FLAG_NO_RETRY, executor,
				cancellationSignal, callback);
	}

	public static void rawQueryDns(DnsResolver resolver, Network network,
			byte[] query, Executor executor,
			CancellationSignal cancellationSignal,
			DnsResolver.Callback<byte[]> callback) {
		// The query array must already be a complete DNS message, and the callback receives the
		// raw answer bytes.
		resolver.rawQuery(
				network, query, DnsResolver.FLAG_NO_RETRY, executor, cancellationSignal,
				callback
		);
	}

	public static void setNotMetered(VpnService.Builder builder) {
		builder.setMetered(false);
	}

	public static void setSystemWindowInsets(android.view.WindowInsets.Builder builder, Insets insets) {
		builder.setSystemWindowInsets(insets);
	}

	public static void noOp() { }
}
