// Stand-in for Play services' ConnectionResult (Play services not available): the stand-in client never
// fails to connect, so none is ever reported.
package com.google.android.gms.common;

public final class ConnectionResult {
}
