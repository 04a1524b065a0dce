// Stand-in for Play services' Api (Play services not available): stands for an API a client is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
}
