/*
 * Opens Android trace sections with names capped at 124 characters, and marks any cut name with a
 * trailing ellipsis.
 */
package tracing;

import android.os.Trace;

public abstract class TraceHelper implements AutoCloseable {
	public static String truncate(String sectionName) {
		int messageLength = sectionName.length();
		// Section names that are too long are cut and end in "..." so that it is clear from
		// looking at the trace that the section name was truncated.
		if( messageLength <= 124 )
			return sectionName;
		// A 130-character name keeps its first 124 characters plus "...", which makes 127 in all.
		int truncatedLength = 124;
		return sectionName.substring(0, truncatedLength) + "...";
	}

	public static void beginSection(String s) {
		Trace.beginSection(a.a_2.H(truncate(s)));
	}
}
