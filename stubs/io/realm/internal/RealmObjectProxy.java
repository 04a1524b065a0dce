// Stand-in for Realm's io.realm.internal.RealmObjectProxy (the native Realm library does not load off-device).
package io.realm.internal;

/**
 * Implemented by Realm's generated managed proxies. The stand-in makes no proxies, so the models'
 * constructors never find one.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
