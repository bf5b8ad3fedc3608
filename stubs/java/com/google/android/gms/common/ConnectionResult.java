/* Stand-in for Play services ConnectionResult: a status code. */
package com.google.android.gms.common;

public class ConnectionResult {
    public final int b;

    public ConnectionResult(int b) {
        this.b = b;
    }
}
