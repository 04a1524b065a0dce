// Stand-in for Realm's io.realm.Sort (the native Realm library does not load off-device).
package io.realm;

public enum Sort {
    DESCENDING
}
